/*
 * Lists image folders (ImageBucket), showing each folder's name, its image count and a cover taken
 * from its first image. The cover loads through a per-adapter BitmapCache. The ImageView is tagged
 * with the source path before the request, so BucketImageCallback can discard results that arrive
 * after the cell has been recycled.
 */
package cn.fendedex.assistant.activity.product.account.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.entity.image.ImageBucket;
import cn.fendedex.assistant.util.BitmapCache;

import java.util.List;

public class ImageBucketAdapter extends BaseAdapter {
    /**
     * Log tag, also read by BucketImageCallback.
     */
    final String TAG = getClass().getSimpleName();
    /**
     * One callback instance is shared by every cell; it relies on the view tag set in getView to
     * decide whether to apply a bitmap.
     */
    BitmapCache.ImageCallback callback = new BucketImageCallback(this);
    Context context;
    List<ImageBucket> buckets;
    BitmapCache cache;

    public ImageBucketAdapter(Context context, List<ImageBucket> buckets) {
        this.context = context;
        this.buckets = buckets;
        cache = new BitmapCache();
    }

    public int getCount() {
        // A null bucket list is treated as empty.
        return buckets != null ? buckets.size() : 0;
    }

    public Object getItem(int position) {
        // Always returns null; a bucket is only reachable through the buckets field.
        return null;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ImageBucketViewHolder viewHolder;

        if (convertView == null) {
            viewHolder = new ImageBucketViewHolder();
            convertView = View.inflate(context, R.layout.item_image_bucket, null);
            viewHolder.imageView = (ImageView) convertView.findViewById(R.id.image);
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.name);
            viewHolder.countView = (TextView) convertView.findViewById(R.id.count);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ImageBucketViewHolder) convertView.getTag();
        }

        ImageBucket bucket = buckets.get(position);
        // Concatenating with an empty string selects the CharSequence overload; passing the int
        // alone would be read as a string resource id.
        viewHolder.countView.setText(bucket.count + "");
        viewHolder.nameView.setText(bucket.bucketName);

        if (bucket.imageList != null && bucket.imageList.size() > 0) {
            String thumbPath = bucket.imageList.get(0).thumbnailPath;
            String sourcePath = bucket.imageList.get(0).imagePath;
            // The tag must be set before displayImage, because the callback compares it against
            // the loaded path.
            viewHolder.imageView.setTag(sourcePath);
            cache.displayImage(viewHolder.imageView, thumbPath, sourcePath, callback);
        } else {
            // Clearing the bitmap stops a recycled cell from keeping the previous bucket's cover.
            viewHolder.imageView.setImageBitmap(null);
            Log.e(TAG, "no images in bucket " + bucket.bucketName);
        }

        return convertView;
    }


    class ImageBucketViewHolder {
        private ImageView imageView;
        private TextView nameView;
        private TextView countView;
    }

}
