/*
 * Passes the stored game's download address and name to UILoader.openTitledPage on each tap; the
 * game is fixed when the row is bound.
 */
package cn.fendedex.assistant.activity.game.adapter;

import android.app.Activity;
import android.view.View;

import cn.fendedex.assistant.http.vo.model.other.HomepageModel;
import cn.fendedex.assistant.util.UILoader;

/**
 * Opens the game's download page.
 */
class LocalGameDownloadListener implements View.OnClickListener {
    final Activity activity;
    final HomepageModel.LocalGame game;

    LocalGameDownloadListener(Activity activity, HomepageModel.LocalGame game) {
        this.activity = activity;
        this.game = game;
    }

    @Override
    public void onClick(View v) {
        UILoader.openTitledPage(activity, game.getDownload_url(), game.getGame_name());
    }
}
