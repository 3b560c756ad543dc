/*
 * Forwards a payment result code to the floating-view controller's handler, then finishes the
 * transparent activity that started the payment.
 */
package cn.fendedex.assistant.activity.buy.pay;

import android.os.Handler;
import android.os.Message;

import cn.fendedex.assistant.floatview.dingdan.FloatViewController;

/**
 * 支付Handler类
 *
 */
class AlipayTransparentHandler extends Handler {

    final AlipayTransparentActivity activity;

    AlipayTransparentHandler(AlipayTransparentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(android.os.Message msg) {
        // A fresh Message is obtained because the incoming one is still being dispatched by the
        // Looper. Only its what code is copied, so obj and the arg fields are dropped.
        Message wechartPayMsg = Message.obtain();
        if(wechartPayMsg != null && msg != null){
            wechartPayMsg.what = msg.what;

            FloatViewController.instance.getHandler().sendMessage(wechartPayMsg);
        }

        // The activity is finished even when msg is null, so any delivered result closes it.
        this.activity.finish();
    }
}
