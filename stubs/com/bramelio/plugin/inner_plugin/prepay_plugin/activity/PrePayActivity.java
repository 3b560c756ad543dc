package com.bramelio.plugin.inner_plugin.prepay_plugin.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.bramelio.plugin.conf.PluginConfig;

/**
 * Stand-in for the payment plugin's payment screen (billing; the plugin can't be had here). The
 * payment service can't be reached, so nothing is paid: it closes at once with the fail code.
 */
public class PrePayActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent result = new Intent();
		result.putExtra("respCode", PluginConfig.CALL_MERCHANT_TRADE_FAIL);
		result.putExtra("respMsg", "支付服务无法连接");
		setResult(Activity.RESULT_FIRST_USER, result);
		finish();
	}
}
