/*
 * Toggles the panel's input area between shown and gone on each click.
 */
package cn.fendedex.assistant.floatview.dingdan;

import android.view.View;

class ToggleVisibilityListener implements View.OnClickListener {
    final OrderDetailView panel;

    ToggleVisibilityListener(OrderDetailView panel) {
        this.panel = panel;
    }

    @Override

    public void onClick(View view) {
        // isShown is also false when any ancestor is hidden, so in that case this sets the input
        // panel VISIBLE rather than hiding it.
        if (panel.inputPanel.isShown())
            panel.inputPanel.setVisibility(View.GONE);
        else
            panel.inputPanel.setVisibility(View.VISIBLE);
    }
}
