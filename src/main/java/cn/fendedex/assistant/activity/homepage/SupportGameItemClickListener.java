/*
 * Passes the tapped supported game to showPublishTypeDialog. The game is taken from the fragment's
 * games list by position, so that list must match what the adapter shows.
 */
package cn.fendedex.assistant.activity.homepage;

import android.view.View;
import android.widget.AdapterView;

import cn.fendedex.assistant.entity.game.SupportPublishGame;

class SupportGameItemClickListener implements AdapterView.OnItemClickListener {
    final HomePageSellFragment fragment;

    SupportGameItemClickListener(final HomePageSellFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        this.fragment.showPublishTypeDialog((SupportPublishGame) this.fragment.games.get(position));
    }
}
