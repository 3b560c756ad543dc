package cn.fendedex.assistant.activity.product.gift;

import cn.fendedex.assistant.database.GiftDao;
import cn.fendedex.assistant.entity.MessageBean;
import cn.fendedex.assistant.http.api.GiftApi;
import cn.fendedex.assistant.util.AppPrefs;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

// 领取礼包
class RedeemGiftRunnable implements Runnable {
	private final GiftPackageDetailActivity activity;
	private final int giftId;

	RedeemGiftRunnable(GiftPackageDetailActivity activity, int giftId) {
		this.activity = activity;
		this.giftId = giftId;
	}

	@Override
	public void run() {
		try {
			MessageBean<JSONObject> messageBean;
			// A code already stored locally for this gift is reused without a network call. Its
			// stored keys are renamed to the keys the API response uses.
			Map<String, Object> giftData = GiftDao.getMyCodeByGiftId(giftId);
			if (giftData == null) {
				messageBean = GiftApi.getGift(giftId);
			} else {
				JSONObject data2 = new JSONObject();
				data2.put("id", giftId);
				data2.put("cardCode", giftData.get("cdkey"));
				data2.put("validityStartTime", giftData.get("cdkWorkTime"));
				data2.put("validityEndTime", giftData.get("cdkExpireTime"));
				messageBean = MessageBean.success(data2);
			}
			if (messageBean.isSuccess()) {
				try {
					JSONObject jsonObject = messageBean.getData();
					// The card code goes into statusText before message 18, so the handler and
					// copy listeners can read it.
					activity.statusText = jsonObject.getString("cardCode");
					int userId = AppPrefs.getMemberInfo().getUid();
					// This also runs for a cached code, writing the same code back. A missing or
					// non-numeric time field throws JSONException, which is logged and reported
					// to the handler as message 20.
					GiftDao.addMyGiftPack(activity.giftId, userId,
							activity.title, activity.picture, activity.statusText,
							jsonObject.getLong("validityStartTime"),
							jsonObject.getLong("validityEndTime"));
					activity.handler
							.sendEmptyMessage(18);
				} catch (JSONException e) {
					e.printStackTrace();
					activity.errorMessage = e.getMessage();
					activity.handler.sendEmptyMessage(20);
				}
			} else {
				// errorMessage is set before 20 so the handler can toast it.
				activity.errorMessage = messageBean.getMessage();
				activity.handler.sendEmptyMessage(20);
			}
		} catch (Exception ex) {
			// Any other exception is logged and reported to the handler as message 20.
			ex.printStackTrace();
			activity.errorMessage = ex.getMessage();
			activity.handler.sendEmptyMessage(20);
		}
	}
}
