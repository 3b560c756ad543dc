/*
 * Finishes MessageCenterActivity on click. It is attached to the title bar's back button.
 */
package cn.fendedex.assistant.activity.message;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final MessageCenterActivity activity;

    CloseClickListener(MessageCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
