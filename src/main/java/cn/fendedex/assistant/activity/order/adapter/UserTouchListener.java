/*
 * Records on ComplaintAdapter that the user has touched a view.
 */
package cn.fendedex.assistant.activity.order.adapter;

import android.view.MotionEvent;
import android.view.View;

class UserTouchListener implements View.OnTouchListener {

	final ComplaintAdapter adapter;

	UserTouchListener(ComplaintAdapter ComplaintAdapter) {
		this.adapter = ComplaintAdapter;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		adapter.userTouched = true;
		// Returning false leaves the touch to the view's normal handling.
		return false;
	}

}
