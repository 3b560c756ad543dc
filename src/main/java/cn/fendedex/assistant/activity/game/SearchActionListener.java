/*
 * Handles the search key of a search box: with an empty box it opens the page from the hint's URL
 * and title, otherwise it records the trimmed keyword through saveHistoryWord and hides the
 * keyboard. Views and services come through the constructor, so other screens can reuse it, and
 * subclasses change only where the keyword is stored.
 */
package cn.fendedex.assistant.activity.game;

import android.app.Activity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import cn.fendedex.assistant.entity.game.GameSearchTextAndUrl;
import cn.fendedex.assistant.util.UILoader;

/**
 * The search key with an empty box opens the hot games page that the hint names; with a keyword it
 * keeps the keyword in the history and puts the keyboard away.
 */
class SearchActionListener implements TextView.OnEditorActionListener {
	final Activity activity;
	final EditText searchEdit;
	final GameSearchHistoryFragment historyFragment;
	final InputMethodManager inputMethodManager;
	final GameSearchTextAndUrl textAndUrl;

	/**
	 * Shortcut that takes everything from GameSearchActivity.
	 */
	SearchActionListener(GameSearchActivity activity, GameSearchTextAndUrl textAndUrl) {
		this(activity, activity.searchEdit, activity.historyFragment, activity.inputMethodManager, textAndUrl);
	}

	SearchActionListener(Activity activity, EditText searchEdit, GameSearchHistoryFragment historyFragment,
			InputMethodManager inputMethodManager, GameSearchTextAndUrl textAndUrl) {
		this.activity = activity;
		this.searchEdit = searchEdit;
		this.historyFragment = historyFragment;
		this.inputMethodManager = inputMethodManager;
		this.textAndUrl = textAndUrl;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// event is null for a plain IME action and set for a hardware Enter, hence the null check.
		if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null
				&& event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
			String keyword = searchEdit.getText().toString().trim();
			if (TextUtils.isEmpty(keyword)) {
				// Empty box and no hint URL: nothing opens, but the key is still consumed.
				if (!TextUtils.isEmpty(textAndUrl.url))
					UILoader.openTitledPage(activity, textAndUrl.url, textAndUrl.text);
			} else {
				// Only records the word and hides the keyboard; the list is not refreshed here.
				saveHistoryWord(keyword);
				inputMethodManager.hideSoftInputFromWindow(searchEdit.getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
			// true consumes the key so the editor takes no further default action.
			return true;
		}
		return false;
	}

	/**
	 * EquipSearchEditorActionListener overrides this to store the word in the second history.
	 */
	void saveHistoryWord(String keyword) {
		historyFragment.saveHistoryWord(keyword);
	}
}
