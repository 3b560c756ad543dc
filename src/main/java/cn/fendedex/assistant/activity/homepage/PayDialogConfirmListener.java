/*
 * Confirm-button handler for the user center's payment setup dialog. payType 1 opens
 * MoblieBindActivity and any other value opens SetPayPwdActivity; both are started through the
 * fragment.
 */
package cn.fendedex.assistant.activity.homepage;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import cn.fendedex.assistant.activity.profile.MoblieBindActivity;
import cn.fendedex.assistant.activity.profile.SetPayPwdActivity;

class PayDialogConfirmListener implements View.OnClickListener {

    final NewUserCenterFragment fragment;
    final int payType;
    final Dialog dialog;

    PayDialogConfirmListener(NewUserCenterFragment fragment, int payType, Dialog dialog) {
        this.fragment = fragment;
        this.payType = payType;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (payType == 1) {
            // 1绑定手机
            Intent intent = new Intent(fragment.activity, MoblieBindActivity.class);
            fragment.startActivity(intent);
        } else {
            // 2设置支付密码
            Intent intent = new Intent(fragment.activity, SetPayPwdActivity.class);
            fragment.startActivity(intent);
        }
        // Dismissed after the activity is started, so the dialog is already gone when the user
        // returns.
        dialog.dismiss();
    }
}
