/*
 * Reports each incoming SMS to a listener. onReceive rebuilds every message from the broadcast's
 * PDU array and calls onStatusChanged with the sender and body. The smsListener constructor wraps
 * a callback that wants only a verification code, pulling a six-digit code out of each body.
 */
package cn.fendedex.assistant.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;

import cn.fendedex.assistant.util.ImageNameUtil;
import cn.fendedex.assistant.util.LogHelper;

public class SmsReceiver extends BroadcastReceiver {
    private static final String TAG = SmsReceiver.class.getSimpleName();
    private StatusListener listener;

    public SmsReceiver(StatusListener listener) {
        this.listener = listener;
    }

    /** 短信验证码监听: 收到短信时回调其中的6位验证码 */
    public interface smsListener {
        void onMessageResponse(String vcode);
    }

    public SmsReceiver(final smsListener listener) {
        // Every message body reaches onMessageResponse, including bodies without a code, carrying
        // whatever extractSixDigitCode returns.
        this(new StatusListener() {
            public void onStatusChanged(String from, String body) {
                listener.onMessageResponse(ImageNameUtil.extractSixDigitCode(body));
            }
        });
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("android.provider.Telephony.SMS_RECEIVED".equals(intent.getAction()))//如果是收短信
        {
            // 从消息意图中取出数据
            Bundle bundle = intent.getExtras();
            SmsMessage[] messages = null;
            // When the intent has no extras, nothing is reported.
            if (bundle != null) {
                // 由于可能收到多条短信,所以取出的数据是一个数组
                Object[] msg = (Object[]) bundle.get("pdus");
                // Each PDU becomes one SmsMessage, so a long text split into parts gives one
                // callback per part rather than one joined body.
                messages = new SmsMessage[msg.length];
                for (int i = 0; i < msg.length; i++) {
                    messages[i] = SmsMessage.createFromPdu((byte[]) msg[i]);
                }
                for (SmsMessage message : messages) {
                    String smsFromPhone = message.getDisplayOriginatingAddress();// 发信人号码
                    String messageText = message.getMessageBody();// 短信内容
                    LogHelper.Logger.debug(TAG, "onReceive", "短信来自：" + smsFromPhone + ", 内容: " + messageText);

                    // 在此回调短信监听者的回调函数
                    listener.onStatusChanged(smsFromPhone, messageText);
                }
            }
        }
    }
}
