/*
 * Feeds a grid of images being uploaded, with one extra trailing cell used as the add-image tile.
 * Each image cell shows a center-cropped bitmap decoded from its source path. It also shows a
 * delete button wired to DeleteClickListener and a progress ring set from the entity's progress.
 */
package cn.fendedex.assistant.activity.publish.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.entity.image.ImageUploadEntity;
import cn.fendedex.assistant.widget.RoundProgressBar;

import java.util.List;

public class UploadImageAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    List<ImageUploadEntity> images;
    private ImageRemoveListener removeListener;

    public UploadImageAdapter(Context context, List<ImageUploadEntity> images) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.images = images;
    }

    @Override
    public int getCount() {
        // One more than the image count, because the last position is the add tile.
        return images.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        // Always null; getView and DeleteClickListener read the image list directly.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    Handler handler = new UploadHandler(this);

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is ignored. Each refresh therefore
        // rebuilds every cell and its delete listener with the current position.
        View view = inflater.inflate(R.layout.item_upload_image, null);
        ImageView img = (ImageView) view.findViewById(R.id.item_grid_image);
        ImageButton deleteButton = (ImageButton) view.findViewById(R.id.item_delete_view);
        RoundProgressBar progressWheel = (RoundProgressBar) view.findViewById(R.id.progress_wheel);
        if (position == images.size()) {
            deleteButton.setVisibility(View.GONE);
            progressWheel.setVisibility(View.GONE);
            img.setScaleType(ImageView.ScaleType.CENTER);
            img.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.add_image));
            // When five images exist, the add tile sits at position 5 and its image is hidden. For
            // example, a count of 6 shows cells 0 to 4 as images.
            if (position == 5) {
                img.setVisibility(View.GONE);
            }

        } else {
            deleteButton.setVisibility(View.VISIBLE);
            progressWheel.setVisibility(View.VISIBLE);
            img.setScaleType(ImageView.ScaleType.CENTER_CROP);
            img.setImageBitmap(BitmapFactory.decodeFile(images.get(position).getSourcePath()));
            Log.i("-----imageUploadList.get(position).getProgress()-----","progress:" + images.get(position).getProgress());
            progressWheel.setProgress(images.get(position).getProgress());
        }
        // The listener is also attached on the add tile, where the button is gone and cannot be
        // clicked.
        deleteButton.setOnClickListener(new DeleteClickListener(this, position));
        return view;
    }

    public interface ImageRemoveListener {
        void onRemove(int index);
    }

    public void setRemoveListener(ImageRemoveListener removeListener) {
        this.removeListener = removeListener;
    }
    
}
