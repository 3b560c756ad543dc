/*
 * Requests a spare code for a gift through GiftApi.getTaoGift on its own thread and posts code 19
 * to the detail alert's handler.
 */
package cn.fendedex.assistant.floatview.gift;

import cn.fendedex.assistant.entity.MessageBean;
import cn.fendedex.assistant.http.api.GiftApi;

import org.json.JSONException;
import org.json.JSONObject;

// 淘号：获取兑换码
class FetchCardCodeThread extends Thread
{

    final GiftDetailAlert dialog;
    final int giftId;

    FetchCardCodeThread(GiftDetailAlert giftDetailAlert, int giftId)
    {
        dialog = giftDetailAlert;
        this.giftId = giftId;
    }

    @Override
    public void run()
    {
        MessageBean<JSONObject> obj = GiftApi.getTaoGift(giftId);

        if (obj.isSuccess()) {
            try {
			    JSONObject data = obj.getData();
			    dialog.cardCode = data.getString("cardCode");
			} catch (JSONException e) {
				e.printStackTrace();
			}
        }
        // Posted even when the request or parsing fails, so the handler always opens the code
        // alert with whatever cardCode then holds.
        dialog.handler.sendEmptyMessage(19);
    }
}
