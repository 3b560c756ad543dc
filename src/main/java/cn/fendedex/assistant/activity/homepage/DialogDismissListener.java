/*
 * Click handler that dismisses the dialog given at construction, so any view inside a dialog can
 * close it.
 */
package cn.fendedex.assistant.activity.homepage;

import android.app.Dialog;
import android.view.View;

class DialogDismissListener implements View.OnClickListener {
    final HomePageSellFragment fragment;
    final Dialog dialog;

    DialogDismissListener(final HomePageSellFragment fragment, final Dialog dialog) {
        super();
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
