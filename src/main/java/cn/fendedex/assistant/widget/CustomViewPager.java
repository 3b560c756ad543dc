/*
 * ViewPager whose swiping can be turned off. When swipeEnabled is false, both touch handlers
 * return false without calling the ViewPager versions. The pager then neither intercepts nor
 * consumes touches, so a swipe does not change the page.
 */
package cn.fendedex.assistant.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class CustomViewPager extends ViewPager {

	private boolean swipeEnabled = true;

	public CustomViewPager(Context context) {
		super(context);
	}

	public CustomViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setSwipeEnabled(boolean value) {
		this.swipeEnabled = value;
	}

	public boolean isSwipeEnabled() {
		return this.swipeEnabled;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return swipeEnabled ? super.onTouchEvent(event) : false;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		return swipeEnabled ? super.onInterceptTouchEvent(event) : false;
	}
}
