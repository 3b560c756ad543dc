/*
 * Click listener that dismisses the dialog it holds, closing it without the cancel path that
 * CancelDialogListener takes.
 */
package cn.fendedex.assistant.activity.publish.equip;

import android.app.Dialog;
import android.view.View;

/**
 * 消失对话框
 * 
 *
 */
final class DismissDialogListener implements View.OnClickListener {
	final Dialog dialog;
	DismissDialogListener(Dialog dialog){
		this.dialog = dialog;
	}
	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
