/*
 * Turns a tap on a game row of the equipment list into the game's info screen.
 */
package cn.fendedex.assistant.activity.game.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import cn.fendedex.assistant.activity.homepage.adapter.AccountListItem;
import cn.fendedex.assistant.activity.product.GameInfoActivity;
import cn.fendedex.assistant.entity.game.GameWithSubtype;

import java.util.List;

/**
 * Opens the equipment tab (type 6) of the tapped game; banner and title rows do nothing here.
 */
class EquipGameClickListener implements AdapterView.OnItemClickListener {
    final Context context;
    /**
     * The adapter's own list, so positions match the rows it draws.
     */
    final List<AccountListItem> items;

    EquipGameClickListener(Context context, List<AccountListItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only type 2 rows carry a GameWithSubtype to cast.
        if (items.get(position).getType() != 2)
            return;
        GameWithSubtype game = (GameWithSubtype) items.get(position).getData();
        Intent intent = new Intent(context, GameInfoActivity.class);
        Bundle bundle = new Bundle();
        // Key names mix camel case and underscores; GameInfoActivity is opened with exactly these.
        bundle.putInt("type", 6);
        bundle.putString("gameId", game.getGame_id());
        bundle.putString("gameName", game.getGame_name());
        bundle.putString("game_image_url", game.getGame_pic_url());
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
}
