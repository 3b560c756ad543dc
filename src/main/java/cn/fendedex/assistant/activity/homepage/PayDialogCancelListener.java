/*
 * Close-icon handler for the bind-mobile or set-pay-password dialog. Clicking only dismisses the
 * dialog and opens no page.
 */
package cn.fendedex.assistant.activity.homepage;

import android.app.Dialog;
import android.view.View;

class PayDialogCancelListener implements View.OnClickListener {

    final NewUserCenterFragment fragment;
    final Dialog dialog;

    PayDialogCancelListener(NewUserCenterFragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
