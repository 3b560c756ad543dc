/*
 * Runs on the UI thread after the countdown ends. It restores the auth-code button's blue_text
 * color and enables it again, reaching the activity through the countdown task's callback.
 */
package cn.fendedex.assistant.activity.publish.coin;

import cn.fendedex.assistant.R;

class CoinSoldResetButtonRunnable implements Runnable {
    final CoinSoldCountdownRunnable task;

    CoinSoldResetButtonRunnable(CoinSoldCountdownRunnable task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.callback.activity.authCodeButton.setTextColor(task.callback.activity.getResources().getColor(R.color.blue_text));
        task.callback.activity.authCodeButton.setEnabled(true);
    }
}
