/*
 * Routes a click on whatever view it is attached to into the activity's onBackPressed, so that
 * view acts like the system back key.
 */
package cn.fendedex.assistant.activity.publish.coin;

import android.view.View;

class BackPressClickListener implements View.OnClickListener {

    final GameCoinSoldActivity activity;

    BackPressClickListener(GameCoinSoldActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }



}
