package cn.fendedex.assistant.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that fills clockwise from the top as the progress goes from 0 to 100, with the percentage
 * in its middle; used over an image while it uploads.
 */
public class RoundProgressBar extends View {

	private static final int MAX = 100;

	private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF oval = new RectF();
	private int progress;

	public RoundProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		ringPaint.setStyle(Paint.Style.STROKE);
		ringPaint.setColor(0x66ffffff);
		arcPaint.setStyle(Paint.Style.STROKE);
		arcPaint.setColor(0xff33b5e5);
		textPaint.setColor(0xffffffff);
		textPaint.setTextAlign(Paint.Align.CENTER);
	}

	/** Progress in percent, held to 0..100; may be called from an upload thread. */
	public void setProgress(int progress) {
		this.progress = Math.min(Math.max(progress, 0), MAX);
		postInvalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float size = Math.min(getWidth(), getHeight());
		float stroke = size / 12f;
		float radius = (size - stroke) / 2f;
		float cx = getWidth() / 2f;
		float cy = getHeight() / 2f;
		ringPaint.setStrokeWidth(stroke);
		arcPaint.setStrokeWidth(stroke);
		canvas.drawCircle(cx, cy, radius, ringPaint);
		oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
		canvas.drawArc(oval, -90, 360f * progress / MAX, false, arcPaint);
		textPaint.setTextSize(size / 4f);
		canvas.drawText(progress + "%", cx, cy - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
	}
}
