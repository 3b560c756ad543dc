/*
 * Opens UserCenterActivity from GameInfoActivity when the bound view is tapped.
 */
package cn.fendedex.assistant.activity.product;

import android.content.Intent;
import android.view.View;

import cn.fendedex.assistant.activity.homepage.UserCenterActivity;

class UserCenterClickListener implements View.OnClickListener {
    final GameInfoActivity activity;

    UserCenterClickListener(GameInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        // No extras are added to the intent.
        Intent intent = new Intent(activity, UserCenterActivity.class);
        activity.startActivity(intent);
    }
}
