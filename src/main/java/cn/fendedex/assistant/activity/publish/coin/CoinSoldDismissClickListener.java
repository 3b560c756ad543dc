/*
 * Click handler for one dialog of the coin sell activity; a tap dismisses the dialog directly, so
 * no cancel listener on it is called.
 */
package cn.fendedex.assistant.activity.publish.coin;

import android.app.Dialog;
import android.view.View;

class CoinSoldDismissClickListener implements View.OnClickListener {
    final GameCoinSoldActivity activity;
    final Dialog dialog;

    CoinSoldDismissClickListener(GameCoinSoldActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
