/*
 * Debounces a search field: each edit toggles the clear button, hides the history panel when there
 * is text, and reschedules the search runnable on the shared handler.
 */
package cn.fendedex.assistant.activity.game;

import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

/**
 * Shows the clear button while there is text, and runs the search 300 ms after the last change,
 * so fast typing filters once.
 */
class SearchTextWatcher implements TextWatcher {
	final View clearButton;
	final View historyLayout;
	final Handler handler;
	final Runnable searchRunnable;

	SearchTextWatcher(GameSearchActivity activity) {
		// Reads the activity's views, handler and runnable once, so they must be set before this
		// watcher is built.
		this(activity.clearButton, activity.historyLayout, activity.handler, activity.searchRunnable);
	}

	SearchTextWatcher(View clearButton, View historyLayout, Handler handler, Runnable searchRunnable) {
		this.clearButton = clearButton;
		this.historyLayout = historyLayout;
		this.handler = handler;
		this.searchRunnable = searchRunnable;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (TextUtils.isEmpty(s.toString())) {
			clearButton.setVisibility(View.GONE);
		} else {
			clearButton.setVisibility(View.VISIBLE);
			// 输入时收起历史记录
			historyLayout.setVisibility(View.GONE);
		}
		// The pending run is dropped first, so edits at 0, 100 and 200 ms give one search at 500
		// ms.
		handler.removeCallbacks(searchRunnable);
		handler.postDelayed(searchRunnable, 300);
	}
}
