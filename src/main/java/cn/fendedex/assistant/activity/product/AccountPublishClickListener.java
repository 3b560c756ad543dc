/*
 * Handles a tap on the account publish option for one game. If publishing is enabled and the token
 * check passes, it opens SelectProductSubTypeActivity with the game id. If publishing is disabled,
 * it shows a toast saying account publishing is not supported.
 */
package cn.fendedex.assistant.activity.product;

import android.content.Intent;
import android.view.View;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.publish.account.SelectProductSubTypeActivity;
import cn.fendedex.assistant.entity.game.SupportPublishGame;

class AccountPublishClickListener implements View.OnClickListener {
    final GameInfoActivity activity;
    /**
     * Fixed at construction, so one listener always takes the same branch in onClick.
     */
    final boolean enabled;
    final SupportPublishGame game;

    AccountPublishClickListener(GameInfoActivity activity, boolean enabled, SupportPublishGame game) {
        this.activity = activity;
        this.enabled = enabled;
        this.game = game;
    }

    @Override
    public void onClick(View v) {
        if (enabled) {
            // If AppHelper.isTokenValid() returns false, the tap does nothing here: no screen
            // opens and no toast appears.
            if (AppHelper.isTokenValid()) {
                Intent intent = new Intent(activity, SelectProductSubTypeActivity.class);
                intent.putExtra("game_id", game.getGame_id());
                activity.startActivity(intent);
            }
        } else {
            // The message is built from two string resources joined with no separator.
            AppHelper.showToast(activity.getString(R.string.no_support_publish)
                    + activity.getString(R.string.account));
        }
    }
}
