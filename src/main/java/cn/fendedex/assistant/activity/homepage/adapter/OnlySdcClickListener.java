package cn.fendedex.assistant.activity.homepage.adapter;

import android.content.Intent;
import android.view.View;

import cn.fendedex.assistant.activity.game.GameListActivity;

/**
 * Shown instead of the speed and download entries when downloads are off; opens the same first
 * charge top-up game list.
 */
class OnlySdcClickListener implements View.OnClickListener {

    final HomeAdapter adapter;

    OnlySdcClickListener(HomeAdapter adapter)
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
