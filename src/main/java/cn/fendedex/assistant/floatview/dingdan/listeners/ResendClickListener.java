/*
 * Handles a tap on a sent message's status icon: it switches the row to its sending look and asks
 * the adapter's ResendListener to resend that message.
 */
package cn.fendedex.assistant.floatview.dingdan.listeners;

import android.view.View;

class ResendClickListener implements View.OnClickListener {
    final OrderDialog dialog;
    final OrderDialog.OrderPanel panel;
    final int position;

    ResendClickListener(OrderDialog dialog, OrderDialog.OrderPanel panel, int position) {
        this.dialog = dialog;
        this.panel = panel;
        this.position = position;
    }

    @Override

    public void onClick(View v) {
        // The row is switched before the callback so progress shows at once; the next bind redraws
        // it from the message's send status.
        panel.sendingProgress.setVisibility(View.VISIBLE);
        panel.statusIcon.setVisibility(View.GONE);
        // position was captured when the row was bound, while the text is read from the list at
        // click time.
        dialog.resendListener.resend(position, dialog.messages.get(position).getMsg());
    }

}
