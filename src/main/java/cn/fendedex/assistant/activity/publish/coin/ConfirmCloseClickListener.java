/*
 * Closes the dialog, then ends the publishing activity with result -1, which is
 * Activity.RESULT_OK, so the caller's onActivityResult receives that code.
 */
package cn.fendedex.assistant.activity.publish.coin;

import android.app.Dialog;
import android.view.View;

class ConfirmCloseClickListener implements View.OnClickListener {

    final CoinSoldPublishCallback host;
    final Dialog dialog;

    ConfirmCloseClickListener(CoinSoldPublishCallback host, Dialog dialog){
        this.host = host;
        this.dialog = dialog;
    }


    @Override
    public void onClick(View v) {
        dialog.dismiss();
        host.activity.setResult(-1);
        host.activity.finish();
    }
}
