/*
 * Once the history panel's hide animation ends, the soft keyboard is dismissed using the panel's
 * window token; the panel's visibility is not touched here.
 */
package cn.fendedex.assistant.activity.game;

import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;

/**
 * When the history panel has slid away, the keyboard goes with it.
 */
class HideAnimationListener implements Animation.AnimationListener {
    final GameListActivity activity;

    HideAnimationListener(GameListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Any view in the window supplies the token; HIDE_NOT_ALWAYS leaves a keyboard shown with
        // SHOW_FORCED open.
        activity.inputMethodManager.hideSoftInputFromWindow(activity.historyLayout.getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
