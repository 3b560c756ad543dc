/*
 * Click handler that closes the red packet detail screen by finishing its activity.
 */
package cn.fendedex.assistant.activity.redpacket;

import android.view.View;

class BackClickListener implements View.OnClickListener{
    final RedpacketDetailActivity activity;

    BackClickListener(RedpacketDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
