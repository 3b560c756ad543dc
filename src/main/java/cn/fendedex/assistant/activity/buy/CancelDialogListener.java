/*
 * Click listener that only dismisses the dialog it was given; no order is created and the page
 * stays open.
 */
package cn.fendedex.assistant.activity.buy;

import android.app.Dialog;
import android.view.View;

class CancelDialogListener implements View.OnClickListener {
    final BaseBuyActivity activity;
    final Dialog dialog;

    CancelDialogListener(BaseBuyActivity a, Dialog d) {
        activity = a;
        dialog = d;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
