/*
 * Tapping a search result saves the typed keyword to the second history and opens GameInfoActivity
 * for that game with the equipment tab type. The game's image, id and name come from the adapter
 * item at the tapped position.
 */
package cn.fendedex.assistant.activity.game;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import cn.fendedex.assistant.activity.product.GameInfoActivity;
import cn.fendedex.assistant.entity.game.GameListItem;

/**
 * Opens the equipment tab (type 6) of the tapped game and keeps the keyword in the history that
 * this screen loads.
 */
class EquipSearchItemClickListener implements AdapterView.OnItemClickListener {
    final EquipGameSearchActivity activity;

    EquipSearchItemClickListener(EquipGameSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Assumes every row in this adapter is a GameListItem; no header check is made here.
        GameListItem item = (GameListItem) activity.searchAdapter.getItem(position);
        // The trimmed text at tap time is saved, not the word that produced the list.
        activity.historyFragment.saveSecondHistoryWord(activity.keywordEdit.getText().toString().trim());

        Intent intent = new Intent(activity, GameInfoActivity.class);
        Bundle bundle = new Bundle();
        // The same four keys are sent by ProductListActivity and SearchItemClickListener, so all
        // three must stay in step.
        bundle.putString("game_image_url", item.getImageUrl());
        bundle.putInt("type", 6);
        bundle.putString("gameId", item.getGameId());
        bundle.putString("gameName", item.getGameName());
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }
}
