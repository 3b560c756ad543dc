/*
 * Entry point for the prepaid-card flow. start stores the calling activity, the parameters and a
 * progress dialog in static fields, then runs CardQueryTask, which reads those fields and calls
 * finishWithResult to end the caller with a result code.
 */
package com.bramelio.plugin.inner_plugin.prepay_plugin.launcher;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.bramelio.plugin.conf.PluginConfig;

import java.util.HashMap;

public class PrepayLauncher {

	static Activity visitor = null;
	static ProgressDialog loading = null;
	static HashMap params = null;
	
	/**
	 * A null activity or an empty order number skips the query, and a toast is shown only when
	 * there is an activity to show it on. Each call overwrites the shared static fields.
	 */
	public static void start(Activity callingActivity, String payOrderNo,
			HashMap paramsMap,final String payChannelType) {
		visitor = callingActivity;
		params = paramsMap;
		loading = null == visitor ? null : new ProgressDialog(visitor,ProgressDialog.THEME_HOLO_LIGHT);
		if (null == visitor || null == payOrderNo || payOrderNo.equals("")) {
			if (null != visitor) {
				Toast.makeText(visitor, "传入参数不能为空", Toast.LENGTH_SHORT).show();
			}
		} else {
			loading.setMessage("点卡支付加载中");
			loading.show();
			CardQueryTask cardQueryTask = new CardQueryTask();
			cardQueryTask.execute(new String[] { payOrderNo, payChannelType });
		}
	}

	/**
	 * Builds the same result bundle as NotifyActivity.finishWithResult, but sets it on the stored
	 * visitor, which start must already have assigned.
	 */
	static void finishWithResult(String resultCode, String resultMsg) {
		Intent resultIntent = new Intent();
		Bundle resultData = new Bundle();
		resultData.putString("respCode", resultCode);
		if (resultCode.equals(PluginConfig.CALL_MERCHANT_TRADE_FAIL)
				|| resultCode
						.equals(PluginConfig.CALL_MERCHANT_TRADE_UNKNOWN)) {
			resultData.putString("respMsg", resultMsg);
		}
		resultIntent.putExtras(resultData);
		visitor.setResult(Activity.RESULT_FIRST_USER, resultIntent);
		visitor.finish();
	}
	
}
