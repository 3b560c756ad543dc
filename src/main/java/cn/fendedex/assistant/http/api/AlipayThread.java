/*
 * Runs a blocking Alipay PayTask payment off the calling thread and reports the outcome through
 * the given Handler. The message's what carries the numeric resultStatus from the parsed result,
 * or 999 when the parse comes back empty or anything throws; obj carries the raw result text or an
 * error description.
 */
package cn.fendedex.assistant.http.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.PayTask;

import cn.fendedex.assistant.util.LogHelper;

import java.util.Map;

final class AlipayThread extends Thread {
    final Activity activity;
    final String payInfo;
    final Handler handler;

    AlipayThread(Activity activity, String payInfo, Handler handler) {
        this.activity = activity;
        this.payInfo = payInfo;
        this.handler = handler;
    }

    @Override
    public void run() {
        Message msg = Message.obtain();
        try {
            String result = new PayTask(activity).pay(payInfo);
            LogHelper.Logger.debug(AlipayPaymentRequest.TAG, "pay", result);

            AlipayPaymentRequest.handlePayResult(result);

            Map<String, String> resultMap = AlipayPaymentRequest.parsePayResult(result);

            if (!resultMap.isEmpty()) {
                // If resultStatus is absent or not numeric, Integer.valueOf throws
                // NumberFormatException and the catch block reports 999 instead.
                msg.what = Integer.valueOf(resultMap.get("resultStatus"));
            } else {
                msg.what = 999;

                LogHelper.Logger.error(AlipayPaymentRequest.TAG, "pay", "获取支付宝SDK结果为空");
            }
            msg.obj = result;
        } catch (Exception e) {
            LogHelper.Logger.error(AlipayPaymentRequest.TAG, "pay", "支付宝极简支付出现异常", e);
            msg.what = 999;
            msg.obj = "支付宝极简支付出现异常: " + e.getMessage();
        }
        handler.sendMessage(msg);
    }
}
