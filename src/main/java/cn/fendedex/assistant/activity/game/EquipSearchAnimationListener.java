/*
 * Listens to the equipment search screen's history slide-out: when the animation ends the panel is
 * set to GONE so it takes no space or touches; start and repeat do nothing.
 */
package cn.fendedex.assistant.activity.game;

import android.view.View;
import android.view.animation.Animation;

/**
 * Hides the history panel once it has slid out.
 */
class EquipSearchAnimationListener implements Animation.AnimationListener {
    final EquipGameSearchActivity activity;

    EquipSearchAnimationListener(EquipGameSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Only the end event acts, so the panel stays visible while sliding.
        activity.historyLayout.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
