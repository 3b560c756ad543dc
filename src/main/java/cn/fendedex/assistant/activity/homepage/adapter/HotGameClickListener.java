/*
 * Opens GameInfoActivity for one new or hot game, packing type 1 and the game's id, picture and
 * name into a Bundle of extras.
 */
package cn.fendedex.assistant.activity.homepage.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.fendedex.assistant.activity.product.GameInfoActivity;
import cn.fendedex.assistant.http.vo.model.other.HomepageModel;

/**
 * Opens the game page of one new or hot game row.
 */
class HotGameClickListener implements View.OnClickListener {

    final HomeAdapter adapter;
    final HomepageModel.NewAndHotGame game;

    HotGameClickListener(HomeAdapter adapter, HomepageModel.NewAndHotGame game)
    {
        this.adapter = adapter;
        this.game = game;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, GameInfoActivity.class);
        Bundle b = new Bundle();
        // Type 1 marks this entry point; the account list's game cells send type 4 under the same
        // key names.
        b.putInt("type", 1);
        b.putString("gameId", game.getGame_id());
        b.putString("game_image_url", game.getGame_pic());
        b.putString("gameName", game.getGame_name());
        intent.putExtras(b);
        adapter.context.startActivity(intent);
    }
}
