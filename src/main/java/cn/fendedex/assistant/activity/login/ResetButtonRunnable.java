/*
 * Runs on the UI thread once a countdown ends. It restores the blue text colour and enables the
 * get-code button, reaching the activity through the CountdownRunnable it holds.
 */
package cn.fendedex.assistant.activity.login;

import cn.fendedex.assistant.R;

class ResetButtonRunnable implements Runnable {
    final CountdownRunnable countdown;

    ResetButtonRunnable(CountdownRunnable countdown) {
        this.countdown = countdown;
    }

    @Override
    public void run() {
        countdown.activity.getAuthCodeButton.setTextColor(countdown.activity.getResources().getColor(R.color.blue_text));
        countdown.activity.getAuthCodeButton.setEnabled(true);
    }
}
