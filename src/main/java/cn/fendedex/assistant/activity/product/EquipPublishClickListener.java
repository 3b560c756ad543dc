/*
 * Handles a tap on the equipment publish option. If publishing is enabled and the token check
 * passes, it opens EquipPublishActivity with the game id and name under snake_case keys. If
 * publishing is disabled, it toasts that equipment publishing is not supported.
 */
package cn.fendedex.assistant.activity.product;

import android.content.Intent;
import android.view.View;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.publish.equip.EquipPublishActivity;
import cn.fendedex.assistant.entity.game.SupportPublishGame;

class EquipPublishClickListener implements View.OnClickListener {
    final GameInfoActivity activity;
    final boolean enabled;
    final SupportPublishGame game;

    EquipPublishClickListener(GameInfoActivity activity, boolean enabled, SupportPublishGame game) {
        this.activity = activity;
        this.enabled = enabled;
        this.game = game;
    }

    @Override
    public void onClick(View v) {
        // The enabled flag is fixed per listener, so it chooses once between navigating and
        // showing the toast.
        if (enabled) {
            // If the token check fails, the tap has no visible effect here.
            if (AppHelper.isTokenValid()) {
                Intent intent = new Intent(activity, EquipPublishActivity.class);
                // The keys are "game_id" and "game_name", unlike the camelCase keys the coin
                // listener sends.
                intent.putExtra("game_id", game.getGame_id());
                intent.putExtra("game_name", game.getGame_name());
                activity.startActivity(intent);
            }
        } else {
            AppHelper.showToast(activity.getString(R.string.no_support_publish)
                    + activity.getString(R.string.zhuangbeidaoju));
        }
    }
}
