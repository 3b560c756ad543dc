/*
 * The knob is a circle whose diameter is the view height, and knobX is its left edge, kept between
 * 0 and width minus height. A down on the knob starts a drag that moves it with the finger. An up
 * at the right end sets unlocked, and from then on every touch is refused until reset() runs. Any
 * other release or cancel sends the knob back.
 */
package cn.fendedex.assistant.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import cn.fendedex.assistant.R;

/**
 * A track with a knob that must be dragged from the left end to the right end. Letting go earlier
 * sends the knob back; reaching the end reports the unlock once, until {@link #reset()}.
 */
public class SlideToUnlockBar extends View {

	public interface OnUnlockListener {
		void onUnlock();
	}

	private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint knobPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF rect = new RectF();
	private final String hint;

	private OnUnlockListener listener;
	private float knobX;
	/**
	 * This is the distance from the knob's left edge to the finger at touch-down, kept so the knob
	 * does not jump under the finger.
	 */
	private float touchOffset;
	private boolean dragging;
	private boolean unlocked;

	public SlideToUnlockBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		trackPaint.setColor(0xffe0e0e0);
		fillPaint.setColor(0xff7ccd7c);
		knobPaint.setColor(0xff2e8b57);
		textPaint.setColor(0xff666666);
		textPaint.setTextAlign(Paint.Align.CENTER);
		textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15,
				getResources().getDisplayMetrics()));
		hint = context.getString(R.string.slide_to_unlock_hint);
	}

	public void setOnUnlockListener(OnUnlockListener listener) {
		this.listener = listener;
	}

	/** Puts the knob back at the start so the bar can unlock again. */
	public void reset() {
		unlocked = false;
		dragging = false;
		knobX = 0;
		invalidate();
	}

	private float knobSize() {
		return getHeight();
	}

	private float maxKnobX() {
		// Clamped at 0: when the view is narrower than it is tall, the end is 0 and any released
		// drag unlocks. For example, width 300 and height 44 give an end of 256.
		return Math.max(getWidth() - knobSize(), 0);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The preferred height is 44dp. resolveSize returns it unless the parent gives an exact
		// height or a smaller maximum.
		int height = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 44,
				getResources().getDisplayMetrics()));
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(height, heightMeasureSpec));
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (unlocked || !isEnabled()) {
			return false;
		}
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// Only a touch on the knob starts a slide.
			if (event.getX() < knobX || event.getX() > knobX + knobSize()) {
				return false;
			}
			dragging = true;
			touchOffset = event.getX() - knobX;
			// This stops a scrolling parent from taking the gesture over partway through the
			// slide.
			getParent().requestDisallowInterceptTouchEvent(true);
			return true;
		case MotionEvent.ACTION_MOVE:
			if (dragging) {
				// With touchOffset 10, a finger at 200 puts the knob at 190, and a finger at 5
				// clamps it to 0.
				knobX = Math.min(Math.max(event.getX() - touchOffset, 0), maxKnobX());
				invalidate();
			}
			return dragging;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (!dragging) {
				return false;
			}
			dragging = false;
			// Only a real lift counts. A cancel with the knob at the end still resets.
			if (event.getActionMasked() == MotionEvent.ACTION_UP && knobX >= maxKnobX()) {
				unlocked = true;
				invalidate();
				if (listener != null) {
					listener.onUnlock();
				}
			} else {
				// reset() also clears dragging, returns the knob to 0 and redraws.
				reset();
			}
			return true;
		}
		return false;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float radius = getHeight() / 2f;
		rect.set(0, 0, getWidth(), getHeight());
		canvas.drawRoundRect(rect, radius, radius, trackPaint);
		Paint.FontMetrics metrics = textPaint.getFontMetrics();
		canvas.drawText(hint, getWidth() / 2f, radius - (metrics.ascent + metrics.descent) / 2, textPaint);
		// The fill runs from the left end to the knob's right edge, so the track behind the knob
		// turns green as it moves.
		rect.set(0, 0, knobX + knobSize(), getHeight());
		canvas.drawRoundRect(rect, radius, radius, fillPaint);
		canvas.drawCircle(knobX + radius, radius, radius, knobPaint);
	}
}
