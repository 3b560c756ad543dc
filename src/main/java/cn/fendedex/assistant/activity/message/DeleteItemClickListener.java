/*
 * Deletes one message when its dialog button is tapped, using the row position captured when the
 * listener was created. The dialog is closed and a loading message is shown before the delete
 * starts.
 */
package cn.fendedex.assistant.activity.message;

import android.app.Dialog;
import android.view.View;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.http.vo.model.message.MessageCenterModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 删除消息按钮监听器
 */
class DeleteItemClickListener implements View.OnClickListener {

    final Dialog dialog;
    final int position;
    final MessageItemLongClickListener holder;
    DeleteItemClickListener( MessageItemLongClickListener holder, Dialog dialog, int position) {
        this.holder = holder;
        this.dialog = dialog;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        holder.activity.showLoading(holder.activity.getString(R.string.deleteing_data));
        // deleteMessages takes a list, so the single message at the stored position is wrapped in
        // a one-element list.
        List<MessageCenterModel> singleList = new ArrayList<MessageCenterModel>();
        singleList.add(holder.activity.messages.get(position));
        holder.activity.deleteMessages(singleList);
    }
}
