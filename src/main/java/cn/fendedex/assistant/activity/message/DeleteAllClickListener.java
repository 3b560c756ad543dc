/*
 * Handles the confirm tap for deleting selected messages: it closes the dialog, then passes the
 * activity's currently checked messages to its delete routine.
 */
package cn.fendedex.assistant.activity.message;

import android.app.Dialog;
import android.view.View;

/**
 * 删除选中消息按钮监听器
 */
class DeleteAllClickListener implements View.OnClickListener {

    final Dialog dialog;
    final MessageItemLongClickListener holder;
    DeleteAllClickListener( MessageItemLongClickListener holder, Dialog dialog) {
        this.holder = holder;
        this.dialog=dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        holder.activity.deleteMessages(holder.activity.getCheckedMessages());
    }
}
