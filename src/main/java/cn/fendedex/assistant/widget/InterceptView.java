package cn.fendedex.assistant.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * A layout that, once told to intercept, keeps every touch from its children (and swallows it),
 * so the form inside can't be changed.
 */
public class InterceptView extends LinearLayout {

	private boolean intercept;

	public InterceptView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setIntercept(boolean intercept) {
		this.intercept = intercept;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		return intercept || super.onInterceptTouchEvent(event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return intercept || super.onTouchEvent(event);
	}
}
