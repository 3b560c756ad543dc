package cn.fendedex.assistant.activity.game;

import android.text.TextUtils;
import android.view.View;

/**
 * The history panel slides in when the empty box gains focus and slides out when it loses it.
 */
class SearchFocusListener implements View.OnFocusChangeListener {
	final GameSearchActivity activity;

	SearchFocusListener(GameSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			if (TextUtils.isEmpty(activity.searchEdit.getText().toString())) {
				activity.historyLayout.setVisibility(View.VISIBLE);
				activity.historyLayout.startAnimation(activity.showAnimation);
			}
		} else if (activity.historyLayout.getVisibility() == View.VISIBLE) {
			// HistoryHideAnimationListener hides the panel when the animation ends.
			activity.historyLayout.startAnimation(activity.hideAnimation);
		}
	}
}
