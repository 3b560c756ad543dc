/*
 * Runs the SMS code countdown for GoodsPublishConfirmView through its handler. If the send reply
 * succeeded, it posts what 1, then one what-0 tick per second with arg1 counting from 60 down to
 * 0, and finally swaps the auth-code button for the resend layout. Otherwise it shows the reply's
 * message and posts what 2.
 */
package cn.fendedex.assistant.floatview.zhanghao;

import android.os.Message;
import android.view.View;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.http.vo.model.user.SendSmsCodeModel;

class SmsCountdownTask implements Runnable {
    
    final GoodsPublishConfirmView publishView;
    final SendSmsCodeModel smsCodeModel;
    
    SmsCountdownTask(GoodsPublishConfirmView view, SendSmsCodeModel model) {
        publishView = view;
        smsCodeModel = model;
    }
    
    @Override
    public void run() {
        if (smsCodeModel.isIs_send()) {
            publishView.handler.sendEmptyMessage(1);
            int count = 60;
            try {
                Message msg;
                // The loop sends 61 ticks and sleeps after each one, blocking its thread for about
                // 61 seconds. Running it on the handler's own thread would hold back every tick
                // until the end.
                while (count >= 0) {
                    msg = Message.obtain();
                    msg.arg1 = count;
                    msg.what = 0;
                    publishView.handler.sendMessage(msg);
                    count--;
                    Thread.sleep(1000);
                }
                // Posted through the handler so the final view changes run on the handler's
                // thread, queued after the last tick.
                publishView.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        publishView.resendLayout.setVisibility(View.VISIBLE);
                        publishView.authCodeButton.setVisibility(View.GONE);
                        publishView.authCodeButton.setTextColor(publishView.getResources().getColor(R.color.blue_text));
                        publishView.authCodeButton.setEnabled(true);
                    }
                });
            } catch (InterruptedException e) {
            }
        }
        else {
            AppHelper.showToast(smsCodeModel.getMsg());
            publishView.handler.sendEmptyMessage(2);
        }
    }

}
