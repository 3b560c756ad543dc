package cn.fendedex.assistant.activity.buy;

import android.os.Message;

/**
 * Sends a tick to the activity's handler once a second for five seconds,
 * then signals the handler that the countdown is over.
 */
class CountdownThread extends Thread {
    final BaseBuyActivity activity;

    CountdownThread(BaseBuyActivity a) {
        activity = a;
    }

    @Override
    public void run() {
        for (int i = 5; i > 0; i--) {
            Message msg = Message.obtain();
            // Tick messages carry what 1 and the remaining seconds, counting 5 down to 1, in arg1.
            msg.what = 1;
            msg.arg1 = i;
            activity.handler.sendMessage(msg);
            try {
                // An interrupt is only logged and the countdown goes on, so message 2 is still
                // sent.
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        // Sent about five seconds after the thread starts.
        activity.handler.sendEmptyMessage(2);
    }
}
