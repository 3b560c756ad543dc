/*
 * Click handler that dismisses the given dialog first and then finishes the splash activity that
 * shows it.
 */
package cn.fendedex.assistant.activity;

import android.app.Dialog;
import android.view.View;

/**
 * 点击后关闭对话框并结束页面。
 */
class DismissAndFinishListener implements View.OnClickListener {

	final SplashActivity activity;
	final Dialog dialog;

	DismissAndFinishListener(SplashActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		dialog.dismiss();
		activity.finish();
	}
}
