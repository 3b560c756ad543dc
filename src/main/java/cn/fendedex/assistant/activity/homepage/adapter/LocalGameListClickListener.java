/*
 * Opens DownLocalSzGameActivity with the adapter's localGames list as the "data" extra; a null or
 * empty list makes the click do nothing.
 */
package cn.fendedex.assistant.activity.homepage.adapter;

import android.content.Intent;
import android.view.View;

import cn.fendedex.assistant.activity.game.DownLocalSzGameActivity;

import java.io.Serializable;

class LocalGameListClickListener implements View.OnClickListener {

    final HomeAdapter adapter;

    LocalGameListClickListener(HomeAdapter adapter)
    {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if(adapter.localGames != null && adapter.localGames.size() > 0)
        {
            Intent intent = new Intent(adapter.context, DownLocalSzGameActivity.class);
            // The cast needs a serializable list implementation such as ArrayList, or it throws
            // ClassCastException.
            intent.putExtra("data", (Serializable) adapter.localGames);
            adapter.context.startActivity(intent);
        }
    }
}
