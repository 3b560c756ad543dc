/*
 * Obtains the redemption code for a gift on a worker thread. It prefers a code already stored
 * through GiftDao and only falls back to a GiftApi.getGift request when none is stored, then hands
 * the outcome to the detail alert's handler. The code or the error text is written into the
 * alert's fields before the message is posted, so the handler reads them on its own thread.
 */
package cn.fendedex.assistant.floatview.gift;

import cn.fendedex.assistant.database.GiftDao;
import cn.fendedex.assistant.entity.MessageBean;
import cn.fendedex.assistant.http.api.GiftApi;
import cn.fendedex.assistant.util.AppPrefs;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class CardCodeLoader implements Runnable
{

    final GiftDetailAlert dialog;
    final int giftId;

    CardCodeLoader(GiftDetailAlert giftDetailAlert, int giftId)
    {
        dialog = giftDetailAlert;
        this.giftId = giftId;
    }

    @Override
    public void run()
    {
        try {
            Map<String, Object> myCode = GiftDao.getMyCodeByGiftId(giftId);
            MessageBean obj;
            if (myCode == null) {
            	// 调用网络接口
                obj = GiftApi.getGift(giftId);
            }
            else {
                // A stored code is repacked under the same keys the server response uses, so the
                // success branch below reads both sources the same way.
                JSONObject object=  new JSONObject();
                object.put("id", giftId);
                object.put("cardCode",  myCode.get("cdkey"));
                object.put("validityStartTime", myCode.get("cdkWorkTime"));
                object.put("validityEndTime", myCode.get("cdkExpireTime"));
                obj = MessageBean.success(object);
            }
            if (obj.isSuccess()) {
            	// 领取后的兑换码
                try {

                	JSONObject data  = (JSONObject) obj.getData();
                	dialog.cardCode=  data.getString("cardCode");
                	
               	 // sourceName and picUrl are filled by bindDetail, and the action button that
               	 // starts this loader only gets its listener there, so both are set by the time
               	 // this runs.
               	 int uid = AppPrefs.getMemberInfo().getUid();
               	 
               	 GiftDao.addMyGiftPack(dialog.giftId, uid, dialog.sourceName, dialog.picUrl, dialog.cardCode,
               			 data.getLong("validityStartTime"), data.getLong("validityEndTime"));

                    // Sent only after the code is stored. A JSON error in this block posts the
                    // error message instead.
                    dialog.handler.sendEmptyMessage(18);
    			} catch (JSONException e) {
    				e.printStackTrace();
    				dialog.errorMessage = e.getMessage();
    				dialog.handler.sendEmptyMessage(20);
    			}

            } else {
            	// 错误
            	dialog.errorMessage = obj.getMessage();
                dialog.handler.sendEmptyMessage(20);
            }
        } catch (Exception e) {
            // Other exceptions post the error message, too.
            e.printStackTrace();
            // errorMessage can be null if the exception has no message; the handler passes it to
            // the toast unchanged.
            dialog.errorMessage = e.getMessage();
            dialog.handler.sendEmptyMessage(20);
        }
    }
}
