package cn.fendedex.assistant.activity.product.gift;

import cn.fendedex.assistant.entity.gift.GiftBean;
import cn.fendedex.assistant.http.api.GiftApi;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 读取已领取的礼包
 */
class LoadTakenGiftsThread extends Thread {
	private final int page;
	private final GiftPackageTakenFragment fragment;

	LoadTakenGiftsThread(GiftPackageTakenFragment giftPackageTakenFragment,
			int page) {
		this.fragment = giftPackageTakenFragment;
		this.page = page;
	}

	/**
	 * A page is parsed on this worker thread and handed over with message 18; the handler adds it
	 * to takenList on the main thread, where the adapter reads that list.
	 */
	@Override
	public void run() {
		List<GiftBean> loaded = new ArrayList<GiftBean>();
		JSONArray jsonArray = GiftApi.getUserGiftList(page,
				16);
		if (jsonArray != null) {
			JSONObject jsonObject;
			GiftBean gift;
			for (int i = 0; i < jsonArray.length(); i++) {
				try {
					jsonObject = jsonArray.getJSONObject(i);
					gift = new GiftBean();
					gift.setId(jsonObject.getInt("id"));
					gift.setPic(jsonObject.getString("pic"));
					gift.setCode(jsonObject.getString("key"));
					gift.setTitle(jsonObject.getString("name"));
					gift.setStartTime(jsonObject.getString("valid_start_time"));
					loaded.add(gift);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		// 18 is sent even when the request returned null, so the handler still runs for every
		// load.
		fragment.handler.obtainMessage(18, jsonArray == null ? 0 : jsonArray.length(), 0, loaded).sendToTarget();
	}
}
