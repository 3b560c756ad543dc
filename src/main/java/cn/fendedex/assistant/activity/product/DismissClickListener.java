/*
 * Closes the dialog passed in at construction whenever the bound view is tapped.
 */
package cn.fendedex.assistant.activity.product;

import android.app.Dialog;
import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final GameInfoActivity activity;
    final Dialog dialog;

    DismissClickListener(GameInfoActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        // Only the dialog is touched; the activity keeps its state.
        dialog.dismiss();
    }
}
