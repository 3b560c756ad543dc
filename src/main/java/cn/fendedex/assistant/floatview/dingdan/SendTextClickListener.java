/*
 * Sends the typed text when the send button is clicked and hides the input panel.
 */
package cn.fendedex.assistant.floatview.dingdan;

import android.view.View;

class SendTextClickListener implements View.OnClickListener {
    final OrderDetailView panel;

    SendTextClickListener(OrderDetailView panel) {
        this.panel = panel;
    }

    @Override

    public void onClick(View v) {
        String text = panel.inputEdit.getText().toString();
        // Text that is blank after trimming is dropped; otherwise the untrimmed text goes to
        // sendMessage.
        if (!"".equals(text.trim())) {
            panel.sendMessage(text);
            panel.inputPanel.setVisibility(View.GONE);
        }
    }

}
