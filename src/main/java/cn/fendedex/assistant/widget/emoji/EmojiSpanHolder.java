package cn.fendedex.assistant.widget.emoji;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

/**
 * Draws an emoji from its loader in place of its key text, one line-height square; the square
 * stays empty until the loader has decoded the image.
 */
public class EmojiSpanHolder extends ReplacementSpan {

	private final EmojiStreamLoader loader;
	private final RectF dest = new RectF();

	public EmojiSpanHolder(EmojiStreamLoader loader) {
		this.loader = loader;
	}

	@Override
	public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
		Paint.FontMetricsInt metrics = paint.getFontMetricsInt();
		if (fm != null) {
			fm.ascent = metrics.ascent;
			fm.descent = metrics.descent;
			fm.top = metrics.top;
			fm.bottom = metrics.bottom;
		}
		return metrics.descent - metrics.ascent;
	}

	@Override
	public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom,
			Paint paint) {
		Bitmap bitmap = loader.getBitmap();
		if (bitmap == null) {
			return;
		}
		Paint.FontMetricsInt metrics = paint.getFontMetricsInt();
		dest.set(x, y + metrics.ascent, x + metrics.descent - metrics.ascent, y + metrics.descent);
		canvas.drawBitmap(bitmap, null, dest, paint);
	}

	/** Frees the image, e.g. when its row leaves the screen. */
	public void recycle() {
		loader.recycle();
	}
}
