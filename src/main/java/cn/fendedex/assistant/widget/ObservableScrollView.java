package cn.fendedex.assistant.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * A ScrollView that tells a listener its scroll position and when a touch starts and ends, so a
 * page can pin a bar while scrolling.
 */
public class ObservableScrollView extends ScrollView {

	public interface OnScrollChangedListener {
		void onScrollChanged(int currentY);

		void onDownMotionEvent();

		void onUpOrCancelMotionEvent();
	}

	private OnScrollChangedListener listener;

	public ObservableScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnScrollChangedListener(OnScrollChangedListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (listener != null) {
			listener.onScrollChanged(t);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		if (listener != null) {
			int action = event.getActionMasked();
			if (action == MotionEvent.ACTION_DOWN) {
				listener.onDownMotionEvent();
			} else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
				listener.onUpOrCancelMotionEvent();
			}
		}
		return super.dispatchTouchEvent(event);
	}
}
