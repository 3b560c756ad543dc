/*
 * Click listener that leaves the buy page by calling the owning activity's exitPage on every
 * click.
 */
package cn.fendedex.assistant.activity.buy;

import android.view.View;

class ActivityClickListener implements View.OnClickListener {
    final BaseBuyActivity activity;

    ActivityClickListener(BaseBuyActivity a) {
        activity = a;
    }

    @Override
    public void onClick(View view) {
        activity.exitPage();
    }
}
