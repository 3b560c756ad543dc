package cn.fendedex.assistant.floatview.gift;

import cn.fendedex.assistant.http.api.GiftApi;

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
	 * Runs off the UI thread. It writes the result into the plate's dataArray before posting, and
	 * sends null or empty results as code 12 instead of the requested code.
	 */
	@Override
	public void run()
	{
		// Page size 16 must match the last-page check in bindGifts.
		dialog.dataArray = GiftApi.getGiftList(dialog.gameId, page, 16);
		// 不一定有数据
		if (dialog.dataArray == null || dialog.dataArray.length() == 0) {
			dialog.handler.sendEmptyMessage(12);
		} else {
			dialog.handler.sendEmptyMessage(msgWhat);
		}
	}
}
