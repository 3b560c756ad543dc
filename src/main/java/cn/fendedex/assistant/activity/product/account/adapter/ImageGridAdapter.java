/*
 * Binds a grid of ImageItem thumbnails for picking images, drawing a checked or unchecked mark on
 * each from the item's flag and the shared selected-path list. Thumbnails load through a
 * BitmapCache with ImageGridImageCallback, which checks the result against the path tagged on each
 * ImageView. Each bind attaches fresh click listeners. ImageSelectListener toggles the selection,
 * enforces maxCount and posts to the handler, and ImageGridPreviewListener opens the whole list in
 * PhotoViewActivity. The fields are package-private so those listener classes can read and change
 * them.
 */
package cn.fendedex.assistant.activity.product.account.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.entity.image.ImageItem;
import cn.fendedex.assistant.util.BitmapCache;
import cn.fendedex.assistant.util.SelectedImages;

import java.util.List;

/**
 * Grid for picking local images. The selection is shared through SelectedImages.selectedPaths and capped
 * at maxCount. In multi-select mode each cell also gets a preview button.
 */
public class ImageGridAdapter extends BaseAdapter {
    final String TAG = getClass().getSimpleName();
    /**
     * Stays null until setSelectionListener is called, and ImageSelectListener skips notifying
     * while it is null.
     */
    ImageSelectionListener selectionListener = null;
    BitmapCache.ImageCallback imageCallback = new ImageGridImageCallback(this);
    Context context;
    List<ImageItem> items;
    /**
     * Receives a message with what 0 from ImageSelectListener when a selection is refused because
     * maxCount is reached.
     */
    Handler handler;
    int maxCount;
    private BitmapCache bitmapCache;
    private boolean multiSelect;
    private LayoutInflater inflater;

    public ImageGridAdapter(Context context, List<ImageItem> dataList, Handler handler, int maxCount, boolean multiSelect) {
        this.context = context;
        items = dataList;
        this.handler = handler;
        this.multiSelect = multiSelect;
        this.maxCount = maxCount;
        bitmapCache = new BitmapCache();
        inflater = LayoutInflater.from(context);
    }

    public int getCount() {
        // The items list must be non-null; unlike ImageBucketAdapter there is no null check here.
        return items.size();
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        ImageGridViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ImageGridViewHolder();
            convertView = inflater.inflate(R.layout.item_image_grid, null);
            viewHolder.imageView = (ImageView) convertView.findViewById(R.id.image);
            viewHolder.checkView = (ImageView) convertView.findViewById(R.id.isselected);
            viewHolder.scaleView = (ImageView) convertView.findViewById(R.id.img_scale);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ImageGridViewHolder) convertView.getTag();
        }

        ImageItem item = items.get(position);
        // Syncs the item's flag with the shared selection: a path found there marks the item
        // selected. Nothing here clears the flag, so deselection relies on ImageSelectListener.
        for (int i = 0; i < SelectedImages.selectedPaths.size(); i++) {
            if (SelectedImages.selectedPaths.get(i)
                    .equals(item.imagePath)) {
                item.isSelected = true;
            }
        }
        // The tag is set first so the image callback can tell whether the loaded bitmap still
        // belongs to this cell.
        viewHolder.imageView.setTag(item.imagePath);
        bitmapCache.displayImage(viewHolder.imageView, item.thumbnailPath, item.imagePath, imageCallback);

        if (item.isSelected) {
            viewHolder.checkView.setImageResource(R.drawable.friends_sends_pictures_select_icon_selected);
        } else {
            viewHolder.checkView.setImageResource(R.drawable.friends_sends_pictures_select_icon_unselected);
        }

        if (multiSelect) {
            viewHolder.scaleView.setVisibility(View.VISIBLE);
            // A new listener per bind keeps the position tied to the item currently shown in a
            // recycled cell.
            viewHolder.scaleView.setOnClickListener(new ImageGridPreviewListener(this, position));
        } else {
            viewHolder.scaleView.setVisibility(View.GONE);
        }
        // The listener captures this bind's item and holder, so a toggle updates the mark on the
        // cell that was clicked.
        viewHolder.imageView.setOnClickListener(new ImageSelectListener(this, position, item, viewHolder));

        return convertView;
    }

    public void setSelectionListener(ImageSelectionListener listener) {
        selectionListener = listener;
    }

    public interface ImageSelectionListener {
        /**
         * Called after every selection click; ImageSelectListener passes 0 as the argument.
         */
        void onSelectionChanged(int count);
    }

    class ImageGridViewHolder {
        public ImageView scaleView;
        private ImageView imageView;
        ImageView checkView;
    }
}
