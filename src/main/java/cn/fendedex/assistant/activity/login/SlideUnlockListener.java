/*
 * Starts a login attempt on the activity when the slide-to-unlock bar reports that it was
 * unlocked.
 */
package cn.fendedex.assistant.activity.login;

import cn.fendedex.assistant.widget.SlideToUnlockBar;

class SlideUnlockListener implements SlideToUnlockBar.OnUnlockListener {
    final LoginActivity activity;

    SlideUnlockListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUnlock() {
        activity.attemptLogin();
    }
}
