/*
 * Passes the tapped history word to the fragment's listener, if one is set.
 */
package cn.fendedex.assistant.activity.game;

import android.view.View;
import android.widget.AdapterView;

/**
 * Hands the tapped history word to the host screen.
 */
class HistoryItemClickListener implements AdapterView.OnItemClickListener {
	final GameSearchHistoryFragment fragment;

	HistoryItemClickListener(GameSearchHistoryFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Without a listener taps are ignored; position indexes historyWords directly, so the
		// adapter must show that list in order.
		if (fragment.listener != null)
			fragment.listener.onWordSelected(fragment.historyWords.get(position));
	}
}
