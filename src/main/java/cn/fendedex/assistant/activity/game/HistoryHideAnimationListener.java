/*
 * Listens to the game search screen's history slide-out and sets the panel to GONE when it ends;
 * start and repeat do nothing.
 */
package cn.fendedex.assistant.activity.game;

import android.view.View;
import android.view.animation.Animation;

/**
 * Hides the history panel once it has slid out.
 */
class HistoryHideAnimationListener implements Animation.AnimationListener {
	final GameSearchActivity activity;

	HistoryHideAnimationListener(GameSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// Hidden only after the slide, so the panel stays visible while it moves.
		activity.historyLayout.setVisibility(View.GONE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
