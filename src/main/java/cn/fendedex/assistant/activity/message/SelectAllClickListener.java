/*
 * Switches the message list into multi-select mode from a dialog button: the adapter re-renders
 * its rows with checkboxes, the check-all box is reset to unchecked with its label, and the
 * selection bar is shown before the dialog closes.
 */
package cn.fendedex.assistant.activity.message;

import android.app.Dialog;
import android.view.View;

import cn.fendedex.assistant.R;

/**
 * 进入消息多选模式监听器
 */
class SelectAllClickListener implements View.OnClickListener {

    final Dialog dialog;
    final MessageItemLongClickListener holder;
    SelectAllClickListener( MessageItemLongClickListener holder, Dialog dialog) {
        this.holder = holder;
        this.dialog=dialog;
    }

    @Override
    public void onClick(View v) {
        MessageCenterActivity activity = holder.activity;
        activity.adapter.setSelectionMode(true);
        activity.checkAll.setChecked(false);
        activity.checkAll.setText(R.string.quanxuan);
        activity.selectBar.setVisibility(View.VISIBLE);
        dialog.dismiss();
    }

}
