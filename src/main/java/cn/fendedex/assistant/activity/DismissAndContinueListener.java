package cn.fendedex.assistant.activity;

import android.app.Dialog;
import android.view.View;

/**
 * 点击后关闭对话框并继续启动流程。
 */
class DismissAndContinueListener implements View.OnClickListener{


	final SplashActivity activity;
	final Dialog dialog;
	
	DismissAndContinueListener(SplashActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View view) {
		// The dialog is closed first, so loadSplash runs with no dialog on screen.
		dialog.dismiss();
		activity.loadSplash();
	}
}
