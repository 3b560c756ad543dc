/*
 * Sends the input field's text when the keyboard's send action fires, then hides the input panel.
 */
package cn.fendedex.assistant.floatview.dingdan;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class InputSubmitEditorListener implements TextView.OnEditorActionListener {
    final OrderDetailView panel;

    InputSubmitEditorListener(OrderDetailView panel) {
        this.panel = panel;
    }

    @Override

    public boolean onEditorAction(TextView v, int actionId,
                                  KeyEvent event) {
        // Other editor actions are ignored, and text that is blank after trimming is not sent;
        // non-blank text is sent untrimmed.
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            String text = v.getText().toString();
            if (!"".equals(text.trim())) {
                panel.sendMessage(text);
                panel.inputPanel.setVisibility(View.GONE);
            }
        }
        // Returning false leaves the action unconsumed, so the editor's default handling still
        // runs.
        return false;
    }

}
