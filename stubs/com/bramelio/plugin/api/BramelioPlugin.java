package com.bramelio.plugin.api;

import android.app.Activity;
import android.content.Intent;

import com.bramelio.plugin.conf.PluginConfig;
import com.bramelio.plugin.inner_plugin.prepay_plugin.activity.PrePayActivity;

/**
 * Stand-in for the payment plugin's entry (billing; the plugin can't be had here). Nothing is paid:
 * pay opens the plugin's payment screen, which can't reach the payment service and hands the calling
 * activity the fail code (respCode, respMsg) through onActivityResult.
 */
public class BramelioPlugin {
	public static void pay(Activity activity, String orderInfo) {
		PluginConfig.init(activity.getApplicationContext());
		activity.startActivityForResult(new Intent(activity, PrePayActivity.class), 0);
	}
}
