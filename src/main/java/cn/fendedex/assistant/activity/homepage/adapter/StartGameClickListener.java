package cn.fendedex.assistant.activity.homepage.adapter;

import android.content.Intent;
import android.view.View;

import cn.fendedex.assistant.entity.game.GameInfo;

/**
 * Starts the installed game held in the button's tag.
 */
class StartGameClickListener implements View.OnClickListener {

    final HomeAdapter adapter;

    StartGameClickListener(HomeAdapter adapter)
    {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        GameInfo gameInfo = (GameInfo) v.getTag();
        Intent intent = adapter.context.getPackageManager().getLaunchIntentForPackage(gameInfo.getPackageName());
        // A game removed since the list was built has no launch intent.
        if (intent != null)
        {
            adapter.context.startActivity(intent);
        }
    }
}
