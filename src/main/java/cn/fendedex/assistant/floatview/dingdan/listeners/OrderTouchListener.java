/*
 * Sets focusOtherReason on the dialog for any touch, and returns false so the view still handles
 * the touch itself.
 */
package cn.fendedex.assistant.floatview.dingdan.listeners;

import android.view.MotionEvent;
import android.view.View;

class OrderTouchListener implements View.OnTouchListener {

	final OrderDialog dialog;

	OrderTouchListener(final OrderDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		dialog.focusOtherReason = true;
		return false;
	}
	
}
