/*
 * Click listener that just closes the supplied dialog, with no further call into the buy activity.
 */
package cn.fendedex.assistant.activity.buy;

import android.app.Dialog;
import android.view.View;

class DismissDialogListener implements View.OnClickListener {
    final BaseBuyActivity activity;
    final Dialog dialog;

    DismissDialogListener(BaseBuyActivity a, Dialog d) {
        activity = a;
        dialog = d;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
