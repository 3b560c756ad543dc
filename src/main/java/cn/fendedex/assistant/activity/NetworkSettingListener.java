/*
 * Click handler for a dialog owned by SplashActivity. It dismisses the dialog, opens the system
 * wireless settings screen from the given context, and then finishes the splash activity.
 */
package cn.fendedex.assistant.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

/**
 * 点击后关闭对话框，打开系统网络设置并结束页面。
 */
class NetworkSettingListener implements View.OnClickListener {

	final SplashActivity activity;
	final Dialog dialog;
	final Context context;

	NetworkSettingListener(SplashActivity activity, Dialog dialog, Context context) {
		this.activity = activity;
		this.dialog = dialog;
		this.context = context;
	}

	@Override
	public void onClick(View view) {
		dialog.dismiss();
		context.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
		activity.finish();
	}
}
