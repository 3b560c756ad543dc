/*
 * Handles a tap on the equipment publish option for one game: when the game is supported and
 * AppHelper.isTokenValid() passes, it opens EquipPublishActivity with game_id and game_name
 * extras. Otherwise it shows a toast of the no-support message followed by the zhuangbeidaoju
 * string.
 */
package cn.fendedex.assistant.activity.homepage;

import android.content.Intent;
import android.view.View;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.publish.equip.EquipPublishActivity;
import cn.fendedex.assistant.entity.game.SupportPublishGame;

class EquipPublishClickListener implements View.OnClickListener {
    final HomePageSellFragment fragment;
    final boolean isSupport;
    final SupportPublishGame game;

    EquipPublishClickListener(final HomePageSellFragment fragment, final boolean isSupport,
                              final SupportPublishGame game) {
        super();
        this.fragment = fragment;
        this.isSupport = isSupport;
        this.game = game;
    }

    @Override
    public void onClick(View v) {
        // isSupport is set at construction, and the toast branch runs without any token check.
        if (this.isSupport) {
            if (AppHelper.isTokenValid()) {
                Intent intent =
                        new Intent(this.fragment.activity, EquipPublishActivity.class);
                // These extras use snake_case keys, unlike the camelCase keys that
                // CoinPublishClickListener sends, so each target activity must read the matching
                // names.
                intent.putExtra("game_id", this.game.getGame_id());
                intent.putExtra("game_name", this.game.getGame_name());
                this.fragment.startActivity(intent);
            }
        } else {
            AppHelper.showToast(this.fragment.getString(R.string.no_support_publish)
                    + this.fragment.getString(R.string.zhuangbeidaoju));
        }
    }
}
