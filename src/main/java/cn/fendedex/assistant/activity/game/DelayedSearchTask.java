package cn.fendedex.assistant.activity.game;

import android.text.TextUtils;

/**
 * Shows the matches of the current keyword, or the whole list again when the box is empty.
 */
class DelayedSearchTask implements Runnable {
	final GameSearchActivity activity;

	DelayedSearchTask(GameSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		String keyword = activity.searchEdit.getText().toString().trim();
		activity.items.clear();
		if (TextUtils.isEmpty(keyword)) {
			activity.items.addAll(activity.allItems);
		} else {
			activity.filterGames(keyword);
			activity.items.addAll(activity.searchResults);
		}
		activity.gameAdapter.notifyDataSetChanged();
		activity.listView.setSelection(0);
	}
}
