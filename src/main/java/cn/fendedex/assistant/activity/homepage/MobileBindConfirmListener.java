/*
 * Confirm handler for a dialog. If the checkbox is ticked it saves "setpay" as true, then opens
 * MoblieBindActivity with the member's mobile number and closes the dialog.
 */
package cn.fendedex.assistant.activity.homepage;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import cn.fendedex.assistant.activity.profile.MoblieBindActivity;
import cn.fendedex.assistant.util.AppPrefs;
import cn.fendedex.assistant.util.SharedPrefs;

class MobileBindConfirmListener implements
        android.view.View.OnClickListener {
    final NewUserCenterFragment fragment;
    final CheckBox checkBox;
    final Dialog dialog;

    MobileBindConfirmListener(final NewUserCenterFragment mainFragment, final CheckBox checkBox, final Dialog dialog) {
        this.fragment = mainFragment;
        this.checkBox = checkBox;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // An unticked box writes nothing, so any earlier "setpay" value stays as it was.
        if (checkBox.isChecked()) {
            SharedPrefs.getInstance(fragment.activity).putBoolean("setpay", true);
        }

        Intent intent = new Intent(fragment.activity, MoblieBindActivity.class);
        intent.putExtra("mobile", AppPrefs.getMemberInfo().getMobile());
        fragment.startActivity(intent);

        // The dismiss runs after the activity starts, so the dialog closes whether or not the box
        // was ticked.
        dialog.dismiss();
    }
}
