/*
 * Handles a tap on the account publish option for one game: when the game supports publishing and
 * AppHelper.isTokenValid() passes, it opens SelectProductSubTypeActivity with the game id.
 * Otherwise it shows a toast built by joining two string resources.
 */
package cn.fendedex.assistant.activity.homepage;

import android.content.Intent;
import android.view.View;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.publish.account.SelectProductSubTypeActivity;
import cn.fendedex.assistant.entity.game.SupportPublishGame;

class AccountPublishClickListener implements View.OnClickListener {
    final HomePageSellFragment fragment;
    final boolean isSupport;
    final SupportPublishGame game;

    AccountPublishClickListener(final HomePageSellFragment fragment, final boolean isSupport,
                                final SupportPublishGame game) {
        super();
        this.fragment = fragment;
        this.isSupport = isSupport;
        this.game = game;
    }

    @Override
    public void onClick(View v) {
        // isSupport is fixed at construction, so whether a tap opens the screen or shows the toast
        // is decided when the listener is built, not at tap time.
        if (this.isSupport) {
            if (AppHelper.isTokenValid()) {
                Intent intent =
                        new Intent(this.fragment.activity, SelectProductSubTypeActivity.class);
                intent.putExtra("game_id", this.game.getGame_id());
                this.fragment.startActivity(intent);
            }
        } else {
            AppHelper.showToast(this.fragment.getString(R.string.no_support_publish)
                    + this.fragment.getString(R.string.account));
        }
    }
}
