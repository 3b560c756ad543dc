/*
 * Tapping a game row saves the typed keyword to the search history and opens GameInfoActivity with
 * the screen's searchType and the game's image, id and name. Rows whose type is not ITEM return
 * before anything is saved or opened.
 */
package cn.fendedex.assistant.activity.game;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import cn.fendedex.assistant.activity.product.GameInfoActivity;
import cn.fendedex.assistant.entity.game.GameListItem;

/**
 * Opens the tapped game's page with the list type, and keeps the keyword that found it in the
 * history. Section headers do nothing.
 */
class SearchItemClickListener implements AdapterView.OnItemClickListener {
	final GameSearchActivity activity;

	SearchItemClickListener(GameSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		GameListItem item = (GameListItem) activity.gameAdapter.getItem(position);
		// Headers and any other non-ITEM rows stop here, so no keyword is saved for them.
		if (item.type != GameListItem.ITEM)
			return;
		// The trimmed text at tap time is saved, even if it differs from the word that produced
		// the list.
		activity.historyFragment.saveHistoryWord(activity.searchEdit.getText().toString().trim());

		Intent intent = new Intent(activity, GameInfoActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("game_image_url", item.getImageUrl());
		// searchType is passed on, unlike the equipment search, which always sends 6.
		bundle.putInt("type", activity.searchType);
		bundle.putString("gameId", item.getGameId());
		bundle.putString("gameName", item.getGameName());
		intent.putExtras(bundle);
		activity.startActivity(intent);
	}
}
