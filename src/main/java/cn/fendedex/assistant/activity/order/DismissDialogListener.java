/*
 * Click listener that closes its ComplainDialog when the bound view is tapped.
 */
package cn.fendedex.assistant.activity.order;

import android.view.View;

class DismissDialogListener implements View.OnClickListener {

	final ComplainDialog dialog;

	DismissDialogListener(ComplainDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
