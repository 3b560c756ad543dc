package cn.fendedex.assistant.activity.game;

import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Touching the list puts the keyboard away. The touch itself still goes to the list.
 */
class SearchTouchListener implements View.OnTouchListener {
	final GameSearchActivity activity;

	SearchTouchListener(GameSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		activity.inputMethodManager.hideSoftInputFromWindow(activity.searchEdit.getWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);
		activity.searchEdit.clearFocus();
		return false;
	}
}
