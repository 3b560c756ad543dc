/*
 * Click handler that only closes the dialog it was built with; the stored fragment is never used
 * by the click.
 */
package cn.fendedex.assistant.activity.homepage;

import android.app.Dialog;
import android.view.View;

class DismissListener implements View.OnClickListener {
    final NewUserCenterFragment fragment;
    final Dialog dialog;

    DismissListener(final NewUserCenterFragment mainFragment, final Dialog dialog) {
        this.fragment = mainFragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
