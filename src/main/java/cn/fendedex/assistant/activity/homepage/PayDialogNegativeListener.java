/*
 * Negative-button handler for the same payment setup dialog; like the close icon, it only
 * dismisses the dialog and starts nothing.
 */
package cn.fendedex.assistant.activity.homepage;

import android.app.Dialog;
import android.view.View;

class PayDialogNegativeListener implements View.OnClickListener {

    final NewUserCenterFragment fragment;
    final Dialog dialog;

    PayDialogNegativeListener(NewUserCenterFragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
