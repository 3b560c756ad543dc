/*
 * Receives the fetch task's results on the handler's thread and updates the reminder list. For any
 * message it hides the loading indicator. For 19 it removes the claimed row when arg1 holds a
 * valid index, refreshes, and shows the code alert. For 20 it shows the stored error as a toast.
 */
package cn.fendedex.assistant.floatview.adapter;

import android.os.Handler;
import android.os.Message;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.common.AppState;
import cn.fendedex.assistant.floatview.gift.LibaoCodeAlert;

/**
 * 处理异步请求
 */
class GiftRemindHandler extends Handler {

    final GiftRemindAdapter adapter;

    /**
     * The no-argument Handler constructor binds to the Looper of the calling thread, here the
     * thread that constructs the adapter.
     */
    GiftRemindHandler(GiftRemindAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void handleMessage(Message msg) {

        // Hidden before the switch, so the indicator clears even for unknown message codes.
        AppState.floatViewPanel.hideLoading();
        switch (msg.what) {
            // 领取成功
            case 19: {
                // The claimed row is removed and the list refreshed before the code alert opens.
                if (msg.arg1 >= 0) {
                    adapter.giftList.remove(msg.arg1);
                }
                adapter.notifyDataSetChanged();
                LibaoCodeAlert libaoAlert = new LibaoCodeAlert(adapter.context,
                        adapter.cardCode, adapter.callbackHandler);
                adapter.alert.showAlert(libaoAlert);
                break;
            }
            // 领取失败
            case 20:
                AppHelper.showToast(adapter.errorMessage);
                break;
            default:
                break;
        }
    }
}
