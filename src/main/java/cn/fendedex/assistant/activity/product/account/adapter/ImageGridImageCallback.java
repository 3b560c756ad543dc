/*
 * Applies bitmaps loaded by BitmapCache to ImageGridAdapter cells, but only when the ImageView's
 * tag still equals the first extra parameter. A cell recycled to show another image therefore
 * keeps its own picture.
 */
package cn.fendedex.assistant.activity.product.account.adapter;

import android.graphics.Bitmap;
import android.util.Log;
import android.widget.ImageView;

import cn.fendedex.assistant.util.BitmapCache;

class ImageGridImageCallback implements BitmapCache.ImageCallback {
    final ImageGridAdapter adapter;

    ImageGridImageCallback(ImageGridAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onImageLoaded(ImageView imageView, Bitmap bitmap, Object... params) {
        // Nothing can be applied without both a view and a bitmap, so this case is only logged.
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
