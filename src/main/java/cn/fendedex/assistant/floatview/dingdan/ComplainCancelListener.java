/*
 * Handles the cancel click of the complaint form on an OrderDetailView.
 */
package cn.fendedex.assistant.floatview.dingdan;

import android.view.View;

class ComplainCancelListener implements View.OnClickListener {
    final OrderDetailView panel;

    ComplainCancelListener(OrderDetailView panel) {
        this.panel = panel;
    }

    @Override

    public void onClick(View v) {
        // The flag is cleared before updateComplainState runs, so that call sees the
        // non-complaining value.
        panel.complaining = false;
        panel.updateComplainState();
    }
}
