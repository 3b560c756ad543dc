/*
 * Opens the publish type dialog for a game id read from a string resource. The game's publish info
 * comes from GameCache, and a toast is shown if that lookup finds nothing.
 */
package cn.fendedex.assistant.activity.product;

import android.view.View;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.entity.game.SupportPublishGame;
import cn.fendedex.assistant.util.GameCache;

class PublishClickListener implements View.OnClickListener {
    final GameInfoActivity activity;

    PublishClickListener(GameInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        // The game id comes from resources rather than from the activity's current game.
        String publishGameId = activity.getString(R.string.cw_game_id);
        SupportPublishGame publish = GameCache.getSupportPublishGame(publishGameId);
        // A null result from the cache means no publish info is available, so a toast replaces the
        // dialog.
        if (publish != null)
            activity.showPublishTypeDialog(publish);
        else
            AppHelper.showToast("未获取到发布信息");
    }
}
