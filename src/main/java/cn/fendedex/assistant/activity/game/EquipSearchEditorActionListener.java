package cn.fendedex.assistant.activity.game;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import cn.fendedex.assistant.entity.game.GameSearchTextAndUrl;
import cn.fendedex.assistant.util.UILoader;

/**
 * The search key with an empty box opens the page that the hint names; with a keyword it keeps
 * the keyword in the history and puts the keyboard away.
 */
class EquipSearchEditorActionListener implements TextView.OnEditorActionListener {
    final EquipGameSearchActivity activity;
    final GameSearchTextAndUrl textAndUrl;

    EquipSearchEditorActionListener(EquipGameSearchActivity activity, GameSearchTextAndUrl textAndUrl) {
        this.activity = activity;
        this.textAndUrl = textAndUrl;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null
                && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            String keyword = activity.keywordEdit.getText().toString().trim();
            if (TextUtils.isEmpty(keyword)) {
                if (!TextUtils.isEmpty(textAndUrl.url))
                    UILoader.openTitledPage(activity, textAndUrl.url, textAndUrl.text);
            } else {
                activity.historyFragment.saveSecondHistoryWord(keyword);
                activity.inputMethodManager.hideSoftInputFromWindow(activity.keywordEdit.getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
            return true;
        }
        return false;
    }
}
