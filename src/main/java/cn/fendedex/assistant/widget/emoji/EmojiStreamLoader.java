package cn.fendedex.assistant.widget.emoji;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Decodes one emoji image from a stream off the main thread and, once it is ready, asks for a
 * redraw through the callback (from the decoding thread).
 */
public class EmojiStreamLoader {

	public interface InvalidateCallback {
		void onInvalidate();
	}

	private static final ExecutorService DECODER = Executors.newSingleThreadExecutor();

	private volatile Bitmap bitmap;
	private volatile boolean recycled;

	public EmojiStreamLoader(final InputStream stream, final InvalidateCallback callback) {
		DECODER.execute(new Runnable() {
			@Override
			public void run() {
				Bitmap decoded = BitmapFactory.decodeStream(stream);
				try {
					stream.close();
				} catch (IOException ignored) {
					// the image is already read
				}
				synchronized (EmojiStreamLoader.this) {
					if (recycled || decoded == null) {
						return;
					}
					bitmap = decoded;
				}
				if (callback != null) {
					callback.onInvalidate();
				}
			}
		});
	}

	/** The decoded image, or null while it is still decoding or after {@link #recycle()}. */
	public Bitmap getBitmap() {
		return bitmap;
	}

	/** Lets the image go; a decode still running is thrown away. */
	public synchronized void recycle() {
		recycled = true;
		bitmap = null;
	}
}
