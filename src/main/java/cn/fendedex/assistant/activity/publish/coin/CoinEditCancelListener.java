/*
 * Click handler bound to one dialog of the edit activity; a tap calls cancel, which, unlike
 * dismiss, also fires any cancel listener set on that dialog.
 */
package cn.fendedex.assistant.activity.publish.coin;

import android.app.Dialog;
import android.view.View;

class CoinEditCancelListener implements View.OnClickListener {
    final GameCoinSoldEditActivity activity;
    final Dialog dialog;

    CoinEditCancelListener(GameCoinSoldEditActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.cancel();
    }
}
