/*
 * Closes the dialog it was built with when the attached view is tapped and does nothing else; the
 * long-click holder is only stored.
 */
package cn.fendedex.assistant.activity.message;

import android.app.Dialog;
import android.view.View;

class CancelDialogClickListener implements View.OnClickListener {

    final Dialog dialog;
    final MessageItemLongClickListener holder;
    CancelDialogClickListener( MessageItemLongClickListener holder, Dialog dialog) {
        this.holder = holder;
        this.dialog=dialog;
    }
    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
