/*
 * Leaves selection mode on click through exitSelectMode, which unchecks check-all, turns off
 * adapter selection and hides the select bar.
 */
package cn.fendedex.assistant.activity.message;

import android.view.View;

class CancelSelectClickListener implements View.OnClickListener {
    final MessageCenterActivity activity;

    CancelSelectClickListener(MessageCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.exitSelectMode();
    }
}
