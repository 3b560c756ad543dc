/*
 * Handler that, for any message whatever its content, refreshes the panel's chat adapter and
 * scrolls the list to the newest entry.
 */
package cn.fendedex.assistant.floatview.dingdan;

import android.os.Handler;
import android.os.Message;

class RefreshHandler extends Handler {
    final OrderDetailView panel;
    RefreshHandler(OrderDetailView panel) {
        this.panel = panel;
    }

    @Override

    public void handleMessage(Message msg) {
        panel.dialog.refresh();
        // size minus one is the last index, e.g. row 9 when there are 10 messages.
        panel.messageList.setSelection(panel.messages.size() - 1);
    }

}
