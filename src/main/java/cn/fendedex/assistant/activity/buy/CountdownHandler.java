/*
 * Runs the post-payment countdown on the thread whose looper the handler was built on:
 * CountdownThread sends what 1 with the seconds left in arg1 once a second, then what 2.
 */
package cn.fendedex.assistant.activity.buy;

import android.os.Handler;
import android.os.Message;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.util.UILoader;

class CountdownHandler extends Handler {
    final BaseBuyActivity activity;

    CountdownHandler(BaseBuyActivity a) {
        activity = a;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // Each tick rewrites the loading text with the remaining seconds, 5 down to 1.
                activity.showLoading(activity.getString(R.string.pay_success) + msg.arg1 + activity.getString(R.string.seconds_over_auto_goto_kefu));
                break;
            case 2:
                activity.destroyLoading();
                // Needs createdOrder to be set before the countdown starts.
                UILoader.openOrderChat(activity,
                        activity.createdOrder.order_id,
                        activity.createdOrder.order_goods_name,
                        true);
                activity.finish();
                break;
        }
    }

}
