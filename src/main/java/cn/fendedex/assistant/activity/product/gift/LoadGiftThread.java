package cn.fendedex.assistant.activity.product.gift;

import cn.fendedex.assistant.http.api.GiftApi;
import cn.fendedex.assistant.util.StringUtils;

import org.json.JSONArray;

class LoadGiftThread extends Thread {
	private final GiftPackageFragment fragment;
	private final int page;
	private final int handlerMessage;

	LoadGiftThread(GiftPackageFragment fragment, int page,
			int handlerMessage) {
		this.fragment = fragment;
		this.page = page;
		this.handlerMessage = handlerMessage;
	}

	@Override
	public void run() {
		// A non-empty packageName takes precedence over gameId. Both requests ask for 16 items per
		// page. The page goes to the handler with the message, which stores it in jsonArray on the
		// main thread.
		JSONArray data;
		if (!StringUtils.isEmpty(fragment.packageName))
			data = GiftApi.getGiftList(fragment.packageName, page,
					16);
		else
			data = GiftApi.getGameGiftList(fragment.gameId, page,
					16);

		// A null or empty result always sends 12, whatever code was requested, so an empty next
		// page is handled like a failed load.
		if (data == null || data.length() == 0) {
			fragment.handler.sendEmptyMessage(12);
		} else {
			fragment.handler.obtainMessage(handlerMessage, data).sendToTarget();
		}
	}
}
