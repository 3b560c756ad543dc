/*
 * Handles the reply to a mark-as-read request for the messages given at construction. On success
 * the loading dialog closes. Only when set_ok is set is each of those messages given is_readed 1,
 * the adapter redrawn and selection mode ended. An error closes the dialog and shows the exception
 * text.
 */
package cn.fendedex.assistant.activity.message;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.http.base.callback.ResultListener;
import cn.fendedex.assistant.http.vo.model.message.MessageCenterModel;
import cn.fendedex.assistant.http.vo.model.message.MessageCenterReadedModel;

import java.util.List;

class MarkReadCallback implements ResultListener {
    final MessageCenterActivity activity;
    final List list;

    MarkReadCallback(MessageCenterActivity activity, List list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public void onSuccess(int id, Object object, Object... extra) throws Exception {
        activity.destroyLoading();
        MessageCenterReadedModel readedResponse = (MessageCenterReadedModel) object;
        if (readedResponse.set_ok) {
            // These are the activity's own message objects, so updating them changes the shown
            // list without a reload.
            for (MessageCenterModel message : (List<MessageCenterModel>) list) {
                message.setIs_readed(1);
            }
            activity.adapter.notifyDataSetChanged();
            activity.exitSelectMode();
        }
    }

    @Override
    public void onError(int id, Exception ex, Object... extra) {
        activity.destroyLoading();
        AppHelper.showToast(ex.getMessage());
    }

    @Override
    public void onCancelled(int id, Object... extra) {

    }
}
