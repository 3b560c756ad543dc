/*
 * Cancel button of the progress dialog: it dismisses the dialog and sets cancelled so the download
 * loop stops after its current chunk; when the update is forced, it also exits the process.
 */
package cn.fendedex.assistant.handler;

import android.view.View;

class  ProgressCancelListener implements View.OnClickListener{

    final AppHandler owner;

    ProgressCancelListener (AppHandler owner){
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.progressDialog.dismiss();
        owner.cancelled = true;
        if (owner.forceUpdate) {
            System.exit(0);
        }
    }
}
