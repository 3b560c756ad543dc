/*
 * When the send-code reply reports is_send, this pushes a countdown to the activity's handler one
 * tick per second and then posts a button reset to the UI thread. Otherwise it shows the server
 * message and sends code 2, which re-enables the button.
 */
package cn.fendedex.assistant.activity.login;

import android.os.Message;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.http.vo.model.user.SendSmsCodeModel;

class CountdownRunnable implements Runnable {
    final RegisterActivity activity;
    final SendSmsCodeModel model;

    CountdownRunnable(RegisterActivity activity, SendSmsCodeModel model) {
        this.activity = activity;
        this.model = model;
    }

    @Override
    public void run() {
        if (model.isIs_send()) {
            activity.handler.sendEmptyMessage(1);
            try {
                // Sends 61 ticks, from 60 down to 0, one second apart. RegisterHandler re-enables
                // the button when the tick reaches 0.
                for (int i = 60; i >= 0; i--) {
                    Message message = Message.obtain();
                    message.arg1 = i;
                    message.what = 0;
                    activity.handler.sendMessage(message);

                    Thread.sleep(1000);
                }
                activity.runOnUiThread(new ResetButtonRunnable(this));
            } catch (InterruptedException e) {
            }
        } else {
            AppHelper.showToast(model.getMsg());
            activity.handler.sendEmptyMessage(2);
        }

    }
}
