/*
 * Runs on a worker thread and drives the resend countdown. It posts arg1 values from 60 down to 0
 * to countdownHandler, one second apart, then resets the button on the UI thread.
 */
package cn.fendedex.assistant.activity.publish.coin;

import android.os.Message;

class CoinSoldCountdownRunnable implements Runnable {
    final CoinSoldSmsCodeCallback callback;

    CoinSoldCountdownRunnable(CoinSoldSmsCodeCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        int i = 60;
        while (i >= 0) {
            try {
                Message message = Message.obtain();
                message.arg1 = i--;
                message.what = 0;
                callback.activity.countdownHandler.sendMessage(message);
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                // An interrupt ends the countdown early, but the button reset after the loop still
                // runs.
                break;
            }
        }
        callback.activity.runOnUiThread(new CoinSoldResetButtonRunnable(this));
    }
}
