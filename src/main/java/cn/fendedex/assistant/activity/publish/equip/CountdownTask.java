/*
 * Background runnable started by SmsCodeCallback after a code is sent. It posts a what=0 message
 * through the activity's countdownHandler for each second from 60 down to 0, sleeping one second
 * between messages, then posts ButtonResetTask to the UI thread.
 */
package cn.fendedex.assistant.activity.publish.equip;

import android.os.Message;

class CountdownTask implements Runnable {

    CountdownTask(final SmsCodeCallback theParent) {
        this.parent = theParent;
    }

    @Override
    public void run() {
        // This sends 61 messages over about 61 seconds. An interrupt ends the loop early, but the
        // button is still reset afterwards.
        for (int i = 60; i >= 0; i--) {
            try {
                Message msg = Message.obtain();
                msg.arg1 = i;
                msg.what = 0;
                parent.activity.countdownHandler.sendMessage(msg);
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                break;
            }
        }

        // 恢复获取验证码按钮状态
        parent.activity.runOnUiThread(new ButtonResetTask(this));
    }

    final SmsCodeCallback parent;
}
