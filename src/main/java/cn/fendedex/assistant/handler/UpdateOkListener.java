/*
 * OK button of the update dialog: it dismisses the dialog, then a forced update downloads in-app
 * behind a progress dialog, while an optional one is queued with DownloadManager.
 */
package cn.fendedex.assistant.handler;

import android.app.Dialog;
import android.view.View;

class UpdateOkListener implements  View.OnClickListener{

    final AppHandler owner;
    final Dialog dialog;

    UpdateOkListener(AppHandler owner, Dialog dialog){
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (owner.forceUpdate) {
            owner.showProgressDialog();
        } else {
            owner.startDownload();
        }
    }
}
