package cn.fendedex.assistant.floatview.gift;

import cn.fendedex.assistant.http.api.GiftApi;

import org.json.JSONArray;

// 加载礼包列表
class LoadGiftsThread extends Thread
{

	final MyGiftPlate dialog;
	final int page;
	final int msgWhat;

	LoadGiftsThread(MyGiftPlate myGiftPlate, int pageNum, int msgId)
	{
		dialog = myGiftPlate;
		page = pageNum;
		msgWhat = msgId;
	}

	/**
	 * Runs off the UI thread. It posts the result with the requested code, and the handler stores
	 * it in the plate's dataArray; null or empty results are sent as code 12 instead.
	 */
	@Override
	public void run()
	{
		// Page size 16 must match the last-page check in bindGifts.
		JSONArray data = GiftApi.getGiftList(dialog.gameId, page, 16);
		// 不一定有数据
		if (data == null || data.length() == 0) {
			dialog.handler.sendEmptyMessage(12);
		} else {
			dialog.handler.obtainMessage(msgWhat, data).sendToTarget();
		}
	}
}
