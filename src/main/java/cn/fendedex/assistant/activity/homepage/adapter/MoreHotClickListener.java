/*
 * Starts GameListActivity with no extras, unlike the first charge entries that pass type 2, so the
 * list opens in its default mode.
 */
package cn.fendedex.assistant.activity.homepage.adapter;

import android.content.Intent;
import android.view.View;

import cn.fendedex.assistant.activity.game.GameListActivity;

/**
 * 热门新游榜“更多”：打开全部游戏列表，热门游戏在最前
 */
class MoreHotClickListener implements View.OnClickListener {

    final HomeAdapter adapter;

    MoreHotClickListener(HomeAdapter adapter)
    {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.context.startActivity(new Intent(adapter.context, GameListActivity.class));
    }
}
