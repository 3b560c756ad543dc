/*
 * Opens the game stored under the R.id.gameinfo view tag through the adapter's openGameInfo with
 * argument 1, then logs a click_gamedetail event through AppHelper.logError.
 */
package cn.fendedex.assistant.activity.homepage.adapter;

import android.view.View;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.entity.game.GameInfo;

class GameDetailClickListener implements View.OnClickListener {

    final HomeAdapter adapter;

    GameDetailClickListener(HomeAdapter adapter)
    {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.openGameInfo((GameInfo) v.getTag(R.id.gameinfo), 1);
        AppHelper.logError("click_gamedetail");
    }
}
