/*
 * Handles a tap on the coin publish option for one game: when the game is supported and the token
 * check passes, it opens GameCoinSoldActivity with the game's id, name and image URL. Otherwise it
 * shows a toast that joins the no-support message with the youxibi string.
 */
package cn.fendedex.assistant.activity.homepage;

import android.content.Intent;
import android.view.View;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.publish.coin.GameCoinSoldActivity;
import cn.fendedex.assistant.entity.game.SupportPublishGame;

class CoinPublishClickListener implements View.OnClickListener {
    final HomePageSellFragment fragment;
    final boolean isSupport;
    final SupportPublishGame game;

    CoinPublishClickListener(final HomePageSellFragment fragment, final boolean isSupport,
                             final SupportPublishGame game) {
        super();
        this.fragment = fragment;
        this.isSupport = isSupport;
        this.game = game;
    }

    @Override
    public void onClick(View v) {
        // isSupport is set at construction. When the token check fails, this method takes no
        // further action of its own.
        if (this.isSupport) {
            if (AppHelper.isTokenValid()) {
                Intent intent =
                        new Intent(this.fragment.activity, GameCoinSoldActivity.class);
                intent.putExtra("gameId", this.game.getGame_id());
                intent.putExtra("gameName", this.game.getGame_name());
                intent.putExtra("gameImageUrl", this.game.getGame_pic_url());
                // Every launch from this listener passes an index of 0.
                intent.putExtra("index", 0);
                this.fragment.startActivity(intent);
            }
        } else {
            AppHelper.showToast(this.fragment.getString(R.string.no_support_publish)
                    + this.fragment.getString(R.string.youxibi));
        }
    }
}
