package cn.fendedex.assistant.activity.game;

import cn.fendedex.assistant.entity.game.GameSearchTextAndUrl;

/**
 * The search key with an empty box opens the page that the hint names; with a keyword it keeps
 * the keyword in the history and puts the keyboard away.
 */
class EquipSearchEditorActionListener extends SearchActionListener {

    EquipSearchEditorActionListener(EquipGameSearchActivity activity, GameSearchTextAndUrl textAndUrl) {
        super(activity, activity.keywordEdit, activity.historyFragment, activity.inputMethodManager, textAndUrl);
    }

    @Override
    void saveHistoryWord(String keyword) {
        historyFragment.saveSecondHistoryWord(keyword);
    }
}
