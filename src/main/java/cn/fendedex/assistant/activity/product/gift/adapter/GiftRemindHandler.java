/*
 * Applies a claim result on the handler's thread. The loading dialog is hidden for any message;
 * code 19 shows success and removes the row at arg1 when arg1 is not negative, and code 20 shows
 * the stored errorMessage.
 */
package cn.fendedex.assistant.activity.product.gift.adapter;

import android.os.Handler;
import android.os.Message;

import cn.fendedex.assistant.AppHelper;

class GiftRemindHandler extends Handler {
    final GiftRemindAdapter adapter;

    GiftRemindHandler(GiftRemindAdapter adapter) {
        this.adapter = adapter;
    }

    public void handleMessage(Message msg) {
        adapter.loadingDialog.hideLoading();

        switch (msg.what) {
            case 19:
                AppHelper.showToast("领取成功");
                if (msg.arg1 >= 0) {
                    adapter.gifts.remove(msg.arg1);
                }
                adapter.notifyDataSetChanged();
                break;
            case 20:
                AppHelper.showToast(adapter.errorMessage);
                break;
        }
    }
}
