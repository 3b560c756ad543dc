/*
 * Replaces the sell fragment's game list with the games stored under the checked letter, then
 * refreshes gameAdapter.
 */
package cn.fendedex.assistant.activity.homepage;

import android.widget.RadioGroup;

class SellCategoryCheckedListener implements RadioGroup.OnCheckedChangeListener {
    final HomePageSellFragment fragment;

    SellCategoryCheckedListener(final HomePageSellFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // An empty group or a non-positive id means nothing usable is checked, so the list is left
        // unchanged.
        if ((group.getChildCount() == 0) || (checkedId <= 0)) {
            return;
        }
        // The radio button id doubles as a character code, so id 65 becomes the key "A" in the
        // game map.
        String letter = String.valueOf((char) checkedId);
        if ((this.fragment.games != null) && (this.fragment.publishGameModel != null)
                && (this.fragment.publishGameModel.getGame_list() != null)) {
            this.fragment.games.clear();
            this.fragment.games.addAll(this.fragment.publishGameModel.getGame_list().get(letter));
            this.fragment.gameAdapter.notifyDataSetChanged();
        }
    }
}
