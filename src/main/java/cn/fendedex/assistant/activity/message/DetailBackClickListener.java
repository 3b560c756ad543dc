/*
 * Closes the message detail screen by finishing the activity it was given when the attached view
 * is tapped.
 */
package cn.fendedex.assistant.activity.message;

import android.view.View;

class DetailBackClickListener implements View.OnClickListener {
    final MessageCenterDetailActivity activity;
    DetailBackClickListener(MessageCenterDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
