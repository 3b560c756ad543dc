/*
 * Handles one tap in the publish type dialog. The option picks a target screen and the extras that
 * screen is given. An unsupported type shows a toast and returns before the dismiss, so the dialog
 * stays open for another choice. Any other option, such as the close button's -1, leaves the
 * intent null, so the dialog is only dismissed.
 */
package cn.fendedex.assistant.activity.game;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.publish.account.SelectProductSubTypeActivity;
import cn.fendedex.assistant.activity.publish.coin.GameCoinSoldActivity;
import cn.fendedex.assistant.activity.publish.equip.EquipPublishActivity;
import cn.fendedex.assistant.entity.game.SupportPublishGame;

/**
 * One option of the publish type dialog: 0 account, 1 coin, 2 equipment, -1 closes the dialog.
 * The same screens and extras as the sell tab's options; an unsupported type only explains why.
 */
class SellPublishClickListener implements View.OnClickListener {
    final SearchSellGameActivity activity;
    final Dialog dialog;
    final SupportPublishGame game;
    /**
     * Index set by showPublishTypeDialog from the option's place in its arrays.
     */
    final int option;

    SellPublishClickListener(SearchSellGameActivity activity, Dialog dialog, SupportPublishGame game, int option) {
        this.activity = activity;
        this.dialog = dialog;
        this.game = game;
        this.option = option;
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (option) {
            case 0:
                if (!game.isSupport_account_publish()) {
                    AppHelper.showToast(activity.getString(R.string.no_support_publish) + activity.getString(R.string.account));
                    return;
                }
                intent = new Intent(activity, SelectProductSubTypeActivity.class);
                // The targets are given different key names: game_id here and for equipment,
                // gameId for coins.
                intent.putExtra("game_id", game.getGame_id());
                break;
            case 1:
                if (!game.isSupport_coin_publish()) {
                    AppHelper.showToast(activity.getString(R.string.no_support_publish) + activity.getString(R.string.youxibi));
                    return;
                }
                intent = new Intent(activity, GameCoinSoldActivity.class);
                intent.putExtra("gameId", game.getGame_id());
                intent.putExtra("gameName", game.getGame_name());
                intent.putExtra("gameImageUrl", game.getGame_pic_url());
                intent.putExtra("index", 0);
                break;
            case 2:
                if (!game.isSupport_equip_publish()) {
                    AppHelper.showToast(activity.getString(R.string.no_support_publish) + activity.getString(R.string.zhuangbeidaoju));
                    return;
                }
                intent = new Intent(activity, EquipPublishActivity.class);
                intent.putExtra("game_id", game.getGame_id());
                intent.putExtra("game_name", game.getGame_name());
                break;
        }
        // Reached only for a supported option or a close. The dialog is dismissed even when the
        // token is not valid, so a tap then closes it without opening anything.
        dialog.dismiss();
        // 发布需要登录
        if (intent != null && AppHelper.isTokenValid())
            activity.startActivity(intent);
    }
}
