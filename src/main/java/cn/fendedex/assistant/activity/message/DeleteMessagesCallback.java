/*
 * Handles the server reply to a delete request for the messages given at construction. Every
 * outcome first closes the loading dialog. Only a reply with del_ok set removes those messages,
 * redraws, leaves selection mode and shows success. A false flag, an error or a cancel each show
 * their own toast.
 */
package cn.fendedex.assistant.activity.message;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.http.base.callback.ResultListener;
import cn.fendedex.assistant.http.vo.model.message.MessageCenterDeleteModel;

import java.util.List;

class DeleteMessagesCallback implements ResultListener {
    final MessageCenterActivity activity;
    final List list;

    DeleteMessagesCallback(MessageCenterActivity activity, List list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public void onSuccess(int id, Object object, Object... extra) throws Exception {
        activity.destroyLoading();
        MessageCenterDeleteModel deleteResponse = (MessageCenterDeleteModel) object;
        if (deleteResponse.del_ok) {  // 删除成功
            // removeAll compares with equals. The list comes from getCheckedMessages, which holds
            // the activity's own message objects.
            activity.messages.removeAll(list);
            activity.adapter.notifyDataSetChanged();
            activity.exitSelectMode();
            AppHelper.showToastResource(R.string.delete_success);
        } else {
            AppHelper.showToastResource(R.string.delete_failure);
        }
    }

    @Override
    public void onError(int id, Exception ex, Object... extra) {
        activity.destroyLoading();
        AppHelper.showToastResource(R.string.delete_exception);
    }

    @Override
    public void onCancelled(int id, Object... extra) {
        activity.destroyLoading();
        AppHelper.showToastResource(R.string.delete_cancel);
    }
}
