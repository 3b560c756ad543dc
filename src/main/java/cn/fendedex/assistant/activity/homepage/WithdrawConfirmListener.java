/*
 * Confirm handler for a dialog. If the checkbox is ticked it saves "setpay" as true, then opens
 * the withdraw page with user parameters appended and closes the dialog.
 */
package cn.fendedex.assistant.activity.homepage;

import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.util.AppPrefs;
import cn.fendedex.assistant.util.SharedPrefs;
import cn.fendedex.assistant.util.UILoader;

class WithdrawConfirmListener implements
        android.view.View.OnClickListener {
    final NewUserCenterFragment fragment;
    final CheckBox checkBox;
    final Dialog dialog;

    WithdrawConfirmListener(final NewUserCenterFragment mainFragment, final CheckBox checkBox, final Dialog dialog) {
        this.fragment = mainFragment;
        this.checkBox = checkBox;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // This writes the same preference key as MobileBindConfirmListener, and an unticked box
        // writes nothing.
        if (checkBox.isChecked()) {
            SharedPrefs.getInstance(fragment.activity).putBoolean("setpay", true);
        }
        UILoader.openTitledPage(fragment.activity,
                fragment.appendUserParams(AppPrefs.getWithdrawUrl()),
                fragment.getString(R.string.tixian));
        dialog.dismiss();
    }
}
