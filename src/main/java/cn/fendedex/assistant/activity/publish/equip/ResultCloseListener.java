/*
 * Close-button handler for the review dialog. It dismisses the dialog, reports RESULT_OK to
 * whoever started the publish screen, and finishes that screen without opening the goods manager.
 */
package cn.fendedex.assistant.activity.publish.equip;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

//关闭监听器
class ResultCloseListener implements View.OnClickListener {

    final PublishResultCallback parent;
    final Dialog dialog;

    ResultCloseListener(final PublishResultCallback theParent, final Dialog theDialog) {
        this.parent = theParent;
        this.dialog = theDialog;
    }

    @Override
    public void onClick(final View v) {
        dialog.dismiss();
        parent.activity.setResult(Activity.RESULT_OK);
        parent.activity.finish();
    }
}
