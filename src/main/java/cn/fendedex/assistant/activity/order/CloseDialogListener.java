/*
 * Click listener that only dismisses the dialog it was built with; the held activity is left
 * untouched.
 */
package cn.fendedex.assistant.activity.order;

import android.app.Dialog;
import android.view.View;

class CloseDialogListener implements View.OnClickListener {

	final OrderDetailActivity activity;
	final Dialog dialog;

	CloseDialogListener(OrderDetailActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
