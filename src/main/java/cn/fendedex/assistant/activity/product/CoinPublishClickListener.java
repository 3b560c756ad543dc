/*
 * Handles a tap on the game coin publish option. If publishing is enabled and the token check
 * passes, it opens GameCoinSoldActivity with the game's id, name, picture url and an index of 0.
 * If publishing is disabled, it shows an unsupported toast.
 */
package cn.fendedex.assistant.activity.product;

import android.content.Intent;
import android.view.View;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.publish.coin.GameCoinSoldActivity;
import cn.fendedex.assistant.entity.game.SupportPublishGame;

class CoinPublishClickListener implements View.OnClickListener {
    final GameInfoActivity activity;
    final boolean enabled;
    final SupportPublishGame game;

    CoinPublishClickListener(GameInfoActivity activity, boolean enabled, SupportPublishGame game) {
        this.activity = activity;
        this.enabled = enabled;
        this.game = game;
    }

    @Override
    public void onClick(View v) {
        // The enabled flag is set when the listener is built, so the same tap always gives either
        // navigation or the toast.
        if (enabled) {
            // An invalid token makes the tap do nothing here.
            if (AppHelper.isTokenValid()) {
                Intent intent = new Intent(activity, GameCoinSoldActivity.class);
                // These extra keys are camelCase ("gameId"), while the account and equipment
                // listeners use "game_id".
                intent.putExtra("gameId", game.getGame_id());
                intent.putExtra("gameName", game.getGame_name());
                intent.putExtra("gameImageUrl", game.getGame_pic_url());
                // The index extra is always 0 on this path.
                intent.putExtra("index", 0);
                activity.startActivity(intent);
            }
        } else {
            AppHelper.showToast(activity.getString(R.string.no_support_publish)
                    + activity.getString(R.string.youxibi));
        }
    }
}
