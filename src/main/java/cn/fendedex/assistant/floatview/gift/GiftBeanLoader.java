/*
 * Turns the JSON array from GiftApi into GiftBean objects, mapping id, pic, key (as the code),
 * name (as the title) and valid_start_time. A row that lacks one of these fields or has the wrong
 * type is logged and skipped, so the result can be shorter than the array. A null array gives an
 * empty list.
 */
package cn.fendedex.assistant.floatview.gift;

import cn.fendedex.assistant.entity.gift.GiftBean;
import cn.fendedex.assistant.http.api.GiftApi;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches one page of personal gifts off the main thread and hands it to the handler, which
 * appends it to beanList on the main thread.
 */
class GiftBeanLoader extends Thread {
    final GiftListDialog owner;
    final int startId;
    GiftBeanLoader(GiftListDialog owner,int startId){
        this.owner=owner;
        this.startId=startId;
    }
    @SuppressWarnings("ConstantConditions")
    @Override
    public void run() {
        // The count of 16 matches the page size that GiftDialogHandler uses to decide whether
        // pull-up loading stays on.
        JSONArray arr = GiftApi.getUserGiftList(startId,
                16);
        List<GiftBean> loaded = new ArrayList<GiftBean>();
        if (arr != null) {
            for (int i = 0; i < arr.length(); i++) {
                try {
                    JSONObject json = arr.getJSONObject(i);
                    GiftBean bean = new GiftBean();
                    bean.setId(json.getInt("id"));
                    bean.setPic(json.getString("pic"));
                    bean.setCode(json.getString("key"));
                    bean.setTitle(json.getString("name"));
                    bean.setStartTime(json.getString("valid_start_time"));

                    loaded.add(bean);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        // The list is sent even when it is empty, so the dialog still leaves its loading state
        // after a failed request.
        owner.handler.obtainMessage(18, loaded).sendToTarget();
    }
}
