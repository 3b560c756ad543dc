/*
 * Opens GameInfoActivity for a tapped game in the buy fragment's list, passing the image URL, id
 * and name in a bundle along with a fixed type of 1.
 */
package cn.fendedex.assistant.activity.homepage;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import cn.fendedex.assistant.activity.product.GameInfoActivity;
import cn.fendedex.assistant.entity.game.GameListItem;

class BuyGameItemClickListener implements AdapterView.OnItemClickListener {
    final HomePageBuyFragment fragment;

    BuyGameItemClickListener(final HomePageBuyFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item is read from the list view's own adapter by position rather than from the
        // callback's parent argument.
        GameListItem item = (GameListItem) this.fragment.gameListView.getAdapter().getItem(position);
        // The tap is ignored for a null item, an empty game id, or any type other than 0.
        if (((item != null) && (!TextUtils.isEmpty(item.getGameId()))) && (item.type == 0)) {
            Intent intent = new Intent(this.fragment.activity, GameInfoActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("game_image_url", item.getImageUrl());
            bundle.putInt("type", 1);
            bundle.putString("gameId", item.getGameId());
            bundle.putString("gameName", item.getGameName());
            intent.putExtras(bundle);
            this.fragment.activity.startActivity(intent);
        }
    }
}
