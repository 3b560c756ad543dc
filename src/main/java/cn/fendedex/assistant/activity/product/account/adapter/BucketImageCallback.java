/*
 * Receives bitmaps loaded by BitmapCache for ImageBucketAdapter cells. It applies a bitmap only if
 * the ImageView still carries the matching tag, so a recycled cell is not given another bucket's
 * cover.
 */
package cn.fendedex.assistant.activity.product.account.adapter;

import android.graphics.Bitmap;
import android.util.Log;
import android.widget.ImageView;

import cn.fendedex.assistant.util.BitmapCache;

class BucketImageCallback implements BitmapCache.ImageCallback {
    final ImageBucketAdapter adapter;

    BucketImageCallback(ImageBucketAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onImageLoaded(ImageView imageView, Bitmap bitmap, Object... params) {
        // A missing view or bitmap is only logged under the adapter's tag, and nothing is drawn.
        if (imageView == null || bitmap == null) {
            Log.e(adapter.TAG, "callback, bmp null");
            return;
        }

        String url = (String) params[0];
        if (url != null && url.equals((String) imageView.getTag())) {
            imageView.setImageBitmap(bitmap);
        } else {
            Log.e(adapter.TAG, "callback, bmp not match");
        }
    }
}
