/*
 * Worker thread that requests a 淘号 card code for one gift, writes it to the activity's statusText
 * and posts message 19, whose handler shows it in a dialog.
 */
package cn.fendedex.assistant.activity.product.gift;

import cn.fendedex.assistant.entity.MessageBean;
import cn.fendedex.assistant.http.api.GiftApi;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取兑换码
 */
class FetchCardCodeThread extends Thread {

	private final GiftPackageDetailActivity activity;
	private final int giftId;

	FetchCardCodeThread(GiftPackageDetailActivity activity, int giftId) {
		this.activity = activity;
		this.giftId = giftId;
	}

	@Override
	public void run() {
		MessageBean<JSONObject> messageBean = GiftApi.getTaoGift(giftId);
		if (messageBean.isSuccess()) {
			JSONObject jsonObject;
			try {
				jsonObject = messageBean.getData();
				activity.statusText = jsonObject.getString("cardCode");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// Sent even when the request fails, in which case statusText keeps its old value.
		activity.handler.sendEmptyMessage(19);
	}
}
