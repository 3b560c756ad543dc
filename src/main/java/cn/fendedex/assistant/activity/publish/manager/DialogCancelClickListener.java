/*
 * Dismisses the dialog it was created with when its button is clicked; the list and its products
 * stay as they were.
 */
package cn.fendedex.assistant.activity.publish.manager;

import android.app.Dialog;
import android.view.View;

/**
 * 上架提示框的取消按钮: 只关闭对话框
 */
class DialogCancelClickListener implements View.OnClickListener {
    final ProductManageAdapter adapter;
    final Dialog dialog;

    DialogCancelClickListener(ProductManageAdapter adapter, Dialog dialog) {
        this.adapter = adapter;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
