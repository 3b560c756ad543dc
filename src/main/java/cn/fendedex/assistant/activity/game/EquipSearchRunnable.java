package cn.fendedex.assistant.activity.game;

import android.text.TextUtils;

/**
 * Puts the matches of the keyword in the shown list, or every game when the box is empty.
 */
class EquipSearchRunnable implements Runnable {
    final EquipGameSearchActivity activity;

    EquipSearchRunnable(EquipGameSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        String keyword = activity.keywordEdit.getText().toString().trim();
        activity.allItems.clear();
        if (TextUtils.isEmpty(keyword)) {
            activity.allItems.addAll(activity.sourceItems);
        } else {
            activity.filterGames(keyword);
            activity.allItems.addAll(activity.resultItems);
        }
        activity.searchAdapter.notifyDataSetChanged();
        activity.listView.setSelection(0);
    }
}
