/*
 * Click handler bound to one dialog of the edit activity; a tap dismisses the dialog directly, so
 * no cancel listener set on it is called.
 */
package cn.fendedex.assistant.activity.publish.coin;

import android.app.Dialog;
import android.view.View;

class CoinEditDismissListener implements View.OnClickListener {
    final GameCoinSoldEditActivity activity;
    final Dialog dialog;

    CoinEditDismissListener(GameCoinSoldEditActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
