/*
 * Click handler that dismisses the alert dialog it was built with and does nothing else, leaving
 * the main activity open.
 */
package cn.fendedex.assistant.activity;

import android.app.AlertDialog;
import android.view.View;

/**
 * 点击后关闭对话框。
 */
class DismissDialogListener implements View.OnClickListener {

	final MainActivity activity;
	final AlertDialog dialog;

	DismissDialogListener(MainActivity activity, AlertDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		dialog.dismiss();
	}
}
