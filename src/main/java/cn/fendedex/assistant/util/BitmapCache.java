package cn.fendedex.assistant.util;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import java.lang.ref.SoftReference;
import java.util.HashMap;

/**
 * 本地图片缓存: 在后台线程读取缩略图(没有缩略图时读取原图的小图), 读完后在主线程回调
 */
public class BitmapCache {

	private final Handler handler = new Handler(Looper.getMainLooper());
	/** 原图路径 -> 已读取的小图 */
	private final HashMap<String, SoftReference<Bitmap>> cache = new HashMap<String, SoftReference<Bitmap>>();

	/**
	 * 显示图片, 回调的第一个附加参数为原图路径
	 */
	public void displayImage(final ImageView imageView, final String thumbPath, final String sourcePath,
			final ImageCallback callback) {
		if (TextUtils.isEmpty(thumbPath) && TextUtils.isEmpty(sourcePath)) {
			return;
		}
		final String key = TextUtils.isEmpty(sourcePath) ? thumbPath : sourcePath;
		Bitmap cached = get(key);
		if (cached != null) {
			callback.onImageLoaded(imageView, cached, key);
			return;
		}
		imageView.setImageBitmap(null);
		new Thread(new Runnable() {
			@Override
			public void run() {
				Bitmap bitmap = TextUtils.isEmpty(thumbPath) ? null : SelectedImages.getBitmap(thumbPath);
				if (bitmap == null) {
					bitmap = SelectedImages.getBitmap(sourcePath);
				}
				final Bitmap result = bitmap;
				if (result != null) {
					put(key, result);
				}
				handler.post(new Runnable() {
					@Override
					public void run() {
						callback.onImageLoaded(imageView, result, key);
					}
				});
			}
		}).start();
	}

	private synchronized Bitmap get(String key) {
		SoftReference<Bitmap> ref = cache.get(key);
		return ref == null ? null : ref.get();
	}

	private synchronized void put(String key, Bitmap bitmap) {
		cache.put(key, new SoftReference<Bitmap>(bitmap));
	}

	public interface ImageCallback {
		void onImageLoaded(ImageView imageView, Bitmap bitmap, Object... params);
	}
}
