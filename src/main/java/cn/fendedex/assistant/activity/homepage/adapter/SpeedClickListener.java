/*
 * Starts GameListActivity with type 2, the same intent OnlySdcClickListener sends, so the quick
 * first charge entry and its fallback open one list.
 */
package cn.fendedex.assistant.activity.homepage.adapter;

import android.content.Intent;
import android.view.View;

import cn.fendedex.assistant.activity.game.GameListActivity;

/**
 * 首充号代充快捷入口，与功能入口 103 打开同一个游戏列表
 */
class SpeedClickListener implements View.OnClickListener {

    final HomeAdapter adapter;

    SpeedClickListener(HomeAdapter adapter)
    {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, GameListActivity.class);
        intent.putExtra("type", 2);
        adapter.context.startActivity(intent);
    }
}
