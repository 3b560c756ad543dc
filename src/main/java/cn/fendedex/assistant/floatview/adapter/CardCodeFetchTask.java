/*
 * Claims a gift code off the UI thread for one reminder row and reports back through the adapter's
 * handler. It first looks for a code already stored locally for the gift id. Only when none is
 * found does it call the gift API; otherwise it wraps the stored values in a success result shaped
 * like the API response. On success it stores the code in the adapter, records the gift under the
 * current member, cancels the reminder and posts message 19. On failure it sets the adapter's
 * error text and posts message 20.
 */
package cn.fendedex.assistant.floatview.adapter;

import cn.fendedex.assistant.database.GiftDao;
import cn.fendedex.assistant.entity.MessageBean;
import cn.fendedex.assistant.http.api.GiftApi;
import cn.fendedex.assistant.service.GiftNoticeScheduler;
import cn.fendedex.assistant.util.AppPrefs;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * index is the row position in adapter.giftList and id is the gift id used for the local lookup
 * and the API call. Both are fixed when the task is built, so the row must still sit at that index
 * when the result is parsed.
 */
class CardCodeFetchTask implements Runnable {
    final GiftRemindAdapter adapter;
    final int id;
    final int index;

    CardCodeFetchTask(GiftRemindAdapter adapter, int id, int index) {
        this.adapter = adapter;
        this.id = id;
        this.index = index;
    }

    @Override
    public void run() {
        try {
            // 先检查礼包是否领取过
            Map<String, Object> localCode = GiftDao
                    .getMyCodeByGiftId(id);
            MessageBean result;

            // 未领取过才调用接口，领取过则直接使用本地兑换码
            if (localCode == null) {
                result = GiftApi
                        .getGift(id);
            } else {
                // The keys mirror those read below from an API result, so the same parsing path
                // serves both the stored code and a freshly fetched one.
                JSONObject json = new JSONObject();
                json.put("id", id);
                json.put("cardCode", localCode.get("cdkey"));
                json.put("validityStartTime", localCode.get("cdkWorkTime"));
                json.put("validityEndTime", localCode.get("cdkExpireTime"));

                result = MessageBean.success(json);
            }

            // 解析领取结果
            if (result.isSuccess()) {
                try {
                    JSONObject json = ((JSONObject) result
                            .getData());
                    // Kept on the adapter so the handler can show this code in the alert it opens
                    // after message 19.
                    adapter.cardCode = json.getString("cardCode");

                    int uid = AppPrefs.getMemberInfo().getUid();

                    // 加入到我的礼包,到数据库
                    GiftDao.addMyGiftPack(
                            id, uid, adapter.giftList.get(index)
                                    .getGiftName(), adapter.giftList
                                    .get(index).getGiftImg(),
                            adapter.cardCode, json
                                    .getLong("validityStartTime"),
                            json.getLong("validityEndTime"));

                    // 从礼包提醒列表中移除
                    // The row is removed only when the scheduler removal succeeds: the handler
                    // removes it on message 19, whose arg1 then holds its index.
                    boolean removed = GiftNoticeScheduler
                            .removeReminder(adapter.giftList.get(index).getId());
                    adapter.handler.obtainMessage(19, removed ? index : -1, 0).sendToTarget();
                } catch (JSONException e) {
                    e.printStackTrace();
                    // errorMessage is written before the message is sent, so the handler reads
                    // this text when it shows the toast.
                    adapter.errorMessage = e.getMessage();
                    adapter.handler.sendEmptyMessage(20);
                }

            } else {
                adapter.errorMessage = result.getMessage();
                adapter.handler.sendEmptyMessage(20);
            }

        } catch (Exception e) {
            // Any other exception ends here with the same message-20 report. That includes errors
            // from the lookup, the API call or building the local JSON, and errors in the success
            // branch that are not JSONException.
            e.printStackTrace();
            adapter.errorMessage = e.getMessage();
            adapter.handler.sendEmptyMessage(20);
        }
    }
}
