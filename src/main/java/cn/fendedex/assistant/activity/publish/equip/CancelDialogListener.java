/*
 * Click listener that cancels the dialog it was built with, rather than dismissing it, so any
 * cancel listener on that dialog also runs.
 */
package cn.fendedex.assistant.activity.publish.equip;

import android.app.Dialog;
import android.view.View;

final class CancelDialogListener implements View.OnClickListener {
	final Dialog dialog;
	CancelDialogListener(Dialog dialog){
		this.dialog = dialog;
	}
	@Override
	public void onClick(View v) {
		dialog.cancel();
	}
}
