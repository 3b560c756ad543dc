/*
 * OK-button listener of the install prompt: it passes the file at the owner's apkPath and the
 * owner's context to InputLimiter.installApk, then dismisses the dialog.
 */
package cn.fendedex.assistant.handler;

import android.app.Dialog;
import android.view.View;

import cn.fendedex.assistant.util.InputLimiter;

import java.io.File;

class InstallClickListener implements  View.OnClickListener{

    final AppHandler owner;
    final Dialog dialog;

    InstallClickListener(AppHandler owner, Dialog dialog){
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        InputLimiter.installApk(new File(owner.apkPath), owner.context);
        dialog.dismiss();
    }
}
