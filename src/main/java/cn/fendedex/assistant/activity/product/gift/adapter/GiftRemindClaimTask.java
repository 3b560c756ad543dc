/*
 * Claims the gift for one reminder row off the main thread and reports back through the adapter's
 * handler. A code already stored locally for the gift is reused and wrapped as a successful
 * MessageBean; otherwise GiftApi.getGift is called. On success the code and its validity times are
 * saved to the local gift pack for the current member, the reminder is removed, and message 19 is
 * sent. Any failure stores a message in errorMessage and sends 20.
 */
package cn.fendedex.assistant.activity.product.gift.adapter;

import cn.fendedex.assistant.database.GiftDao;
import cn.fendedex.assistant.entity.MessageBean;
import cn.fendedex.assistant.http.api.GiftApi;
import cn.fendedex.assistant.service.GiftNoticeScheduler;
import cn.fendedex.assistant.util.AppPrefs;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class GiftRemindClaimTask implements Runnable {
    final GiftRemindAdapter adapter;
    final int giftId;
    final int position;

    GiftRemindClaimTask(GiftRemindAdapter adapter, int giftId, int position) {
        this.adapter = adapter;
        this.giftId = giftId;
        this.position = position;
    }

    public void run() {
        try {
            MessageBean vo = null;

            // A stored entry is rebuilt in the same JSON shape the API result is read in, so the
            // success path below handles both sources alike.
            Map<String, Object> gift = GiftDao.getMyCodeByGiftId(giftId);
            if (gift == null) {
                vo = GiftApi.getGift(giftId);

            } else {
                JSONObject obj = new JSONObject();
                obj.put("id", giftId);
                obj.put("cardCode", gift.get("cdkey"));
                obj.put("validityStartTime", gift.get("cdkWorkTime"));
                obj.put("validityEndTime", gift.get("cdkExpireTime"));
                vo = MessageBean.success(obj);
            }

            if (vo.isSuccess()) {
                JSONObject ret = null;
                try {
                    ret = (JSONObject) vo.getData();
                    // getString and getLong throw JSONException when a key is missing, and that is
                    // turned into message 20 below.
                    adapter.cardCode = ret.getString("cardCode");

                    int uid = AppPrefs.getMemberInfo().getUid();

                    GiftDao.addMyGiftPack(giftId, uid,
                            adapter.gifts.get(position).getGiftName(),
                            adapter.gifts.get(position).getGiftImg(),
                            adapter.cardCode,
                            ret.getLong("validityStartTime"),
                            ret.getLong("validityEndTime"));

                    // The handler removes the row on code 19 when arg1 holds its position, on the
                    // main thread where the list is read.
                    boolean removed = GiftNoticeScheduler.removeReminder(adapter.gifts.get(position).getId());
                    adapter.handler.obtainMessage(19, removed ? position : -1, 0).sendToTarget();
                } catch (JSONException e) {
                    e.printStackTrace();
                    adapter.errorMessage = e.getMessage();
                    adapter.handler.sendEmptyMessage(20);
                }

            } else {
                adapter.errorMessage = vo.getMessage();
                adapter.handler.sendEmptyMessage(20);
            }

        } catch (Exception e) {
            // The outer catch also covers a failed lookup or API call, a null result and a bad
            // cast, so each run ends by sending exactly one message to the handler.
            e.printStackTrace();
            adapter.errorMessage = e.getMessage();
            adapter.handler.sendEmptyMessage(20);
        }
    }
}
