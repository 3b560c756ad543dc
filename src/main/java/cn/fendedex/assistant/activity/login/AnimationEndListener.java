/*
 * Sets the owning LoginActivity's loginHistoryLayout to GONE once the attached animation ends, so
 * the list leaves the layout after hiding; start and repeat events do nothing.
 */
package cn.fendedex.assistant.activity.login;

import android.view.View;
import android.view.animation.Animation;

/**
 * Hides the login history list once its hide animation has run.
 */
class AnimationEndListener implements Animation.AnimationListener {
    final LoginActivity activity;

    AnimationEndListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.loginHistoryLayout.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
