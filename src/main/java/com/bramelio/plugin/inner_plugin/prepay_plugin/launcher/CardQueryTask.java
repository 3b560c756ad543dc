/*
 * Queries card information for an order on a background thread, then either finishes the calling
 * activity with a failure or opens PrePayActivity. It holds no state of its own. The calling
 * activity, the progress dialog and the order parameters all come from the static fields that
 * PrepayLauncher.start sets before it executes the task.
 */
package com.bramelio.plugin.inner_plugin.prepay_plugin.launcher;

import android.content.Intent;
import android.os.AsyncTask;

import com.bramelio.plugin.conf.PluginConfig;
import com.bramelio.plugin.core.DevPlatTradeClient;
import com.bramelio.plugin.inner_plugin.prepay_plugin.activity.PrePayActivity;

import java.util.HashMap;

final class CardQueryTask extends AsyncTask {

	@Override
	protected final Object doInBackground(final Object[] params) {
		String payOrderNo = null;
		String payChannelType = null;
		payOrderNo = ((String[]) params)[0];
		payChannelType = ((String[]) params)[1];
		HashMap resp = DevPlatTradeClient.queryCardInfo(payOrderNo,payChannelType);
		if (resp == null) {
			return null;
		} else {
			resp.put("payChannelType", payChannelType);
			return resp;
		}
	}

	@Override
	protected final void onPostExecute(final Object params) {
		HashMap cardQueryInfo = (HashMap) params;
		if (null == cardQueryInfo) {
			PrepayLauncher.loading.dismiss();
			PrepayLauncher.finishWithResult(PluginConfig.CALL_MERCHANT_TRADE_FAIL,
					"网络环境不通畅,请稍后重试");
		} else if (!cardQueryInfo.containsKey("responseCode")) {
			PrepayLauncher.loading.dismiss();
			PrepayLauncher.finishWithResult(PluginConfig.CALL_MERCHANT_TRADE_FAIL,
					"未知原因");
		} else {
			PrepayLauncher.loading.dismiss();
			if (!((String) cardQueryInfo.get("responseCode"))
					.equals("A001")) {
				PrepayLauncher.finishWithResult(
						PluginConfig.CALL_MERCHANT_TRADE_FAIL,
						(String) cardQueryInfo.get("responseMsg"));
			} else if (null == cardQueryInfo.get("dotCardInfo")
					|| ((String) cardQueryInfo.get("dotCardInfo"))
							.equals("")) {
				PrepayLauncher.finishWithResult(PluginConfig.CALL_MERCHANT_TRADE_FAIL,
						"没有支持该金额的点卡");
			}
			else {
				HashMap prepayParams = new HashMap();
				prepayParams.put("mhtOrderName",
						(String) PrepayLauncher.params.get("mhtOrderName"));
				prepayParams.put("mhtName",
						(String) PrepayLauncher.params.get("mhtName"));
				prepayParams.put("mhtOrderNo",
						(String) PrepayLauncher.params.get("mhtOrderNo"));
				prepayParams.put("mhtOrderAmt",
						(String) PrepayLauncher.params.get("mhtOrderAmt"));
				prepayParams.put("nowPayOrderNo",
						(String) PrepayLauncher.params.get("nowPayOrderNo"));
				prepayParams.put("orderSysReserveSign",
						(String) PrepayLauncher.params.get("orderSysReserveSign"));
				prepayParams.put("appId", (String) cardQueryInfo.get("appId"));
				prepayParams.put("dotCardInfo",
						(String) cardQueryInfo.get("dotCardInfo"));
				prepayParams.put("payChannelType",
						(String) cardQueryInfo.get("payChannelType"));
				Intent payIntent = new Intent(PrepayLauncher.visitor,
						PrePayActivity.class);
				payIntent.putExtra("PREPAY_DATA", prepayParams);
				// Starts PrePayActivity with request code 0; the calling activity is not finished
				// here.
				PrepayLauncher.visitor.startActivityForResult(payIntent, 0);
			}
		}
	}

}
