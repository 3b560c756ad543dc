/*
 * Opens the downloadable games screen and hands it the home adapter's local game list as the
 * "data" extra.
 */
package cn.fendedex.assistant.activity.homepage.adapter;

import android.content.Intent;
import android.view.View;

import cn.fendedex.assistant.activity.game.DownLocalSzGameActivity;

import java.io.Serializable;

/**
 * 下载游戏入口：打开可下载的游戏列表
 */
class DownClickListener implements View.OnClickListener {

    final HomeAdapter adapter;

    DownClickListener(HomeAdapter adapter)
    {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // A null or empty list opens nothing.
        if (adapter.localGames != null && adapter.localGames.size() > 0)
        {
            Intent intent = new Intent(adapter.context, DownLocalSzGameActivity.class);
            // The list object itself must be Serializable, such as an ArrayList, or this cast
            // fails.
            intent.putExtra("data", (Serializable) adapter.localGames);
            adapter.context.startActivity(intent);
        }
    }
}
