/*
 * Deletes the checked messages on click. It collects them with getCheckedMessages and passes them
 * to deleteMessages, which shows the loading dialog and sends the request.
 */
package cn.fendedex.assistant.activity.message;

import android.view.View;

import cn.fendedex.assistant.http.vo.model.message.MessageCenterModel;

import java.util.List;

class DeleteSelectedClickListener implements View.OnClickListener {
    final MessageCenterActivity activity;

    DeleteSelectedClickListener(MessageCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        List<MessageCenterModel> badgeMessages = activity.getCheckedMessages();
        activity.deleteMessages(badgeMessages);
    }
}
