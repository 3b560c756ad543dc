/*
 * Click handler that finishes the owning UserCenterActivity, closing that screen.
 */
package cn.fendedex.assistant.activity.homepage;

import android.view.View;

class UserCenterFinishClickListener implements View.OnClickListener {
    final UserCenterActivity activity;

    UserCenterFinishClickListener(final UserCenterActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
