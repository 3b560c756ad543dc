/*
 * Marks the checked messages read on click. It shows a loading dialog with the sign_readed text,
 * then passes getCheckedMessages' result to markRead, whose callback closes the dialog.
 */
package cn.fendedex.assistant.activity.message;

import android.view.View;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.http.vo.model.message.MessageCenterModel;

import java.util.List;

class MarkSelectedReadClickListener implements View.OnClickListener {
    final MessageCenterActivity activity;

    MarkSelectedReadClickListener(MessageCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showLoading(activity.getString(R.string.sign_readed));
        List<MessageCenterModel> messages = activity.getCheckedMessages();
        activity.markRead(messages);
    }
}
