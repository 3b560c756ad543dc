package cn.fendedex.assistant.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * A ListView that leaves mostly sideways drags to its rows, so a banner slider in a row can be
 * swiped.
 */
public class MyListView extends ListView {

	private float downX;
	private float downY;

	public MyListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downX = event.getX();
			downY = event.getY();
		} else if (event.getActionMasked() == MotionEvent.ACTION_MOVE
				&& Math.abs(event.getX() - downX) > Math.abs(event.getY() - downY)) {
			return false;
		}
		return super.onInterceptTouchEvent(event);
	}
}
