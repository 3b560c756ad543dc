/*
 * Click handler that dismisses the dialog, finishes the splash activity and then ends the whole
 * process with exit status 0.
 */
package cn.fendedex.assistant.activity;

import android.app.Dialog;
import android.view.View;

/**
 * 点击后关闭对话框并退出应用。
 */
class ExitAppListener implements View.OnClickListener{
	final SplashActivity activity;
	final Dialog dialog;
	
	ExitAppListener(SplashActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View view) {
		dialog.dismiss();
		activity.finish();
		System.exit(0);
	}
}
