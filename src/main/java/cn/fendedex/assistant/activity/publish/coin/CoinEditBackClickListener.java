/*
 * Click handler that sends a tap on its view to the edit activity's onBackPressed, so the tap
 * takes the same path as the system back key.
 */
package cn.fendedex.assistant.activity.publish.coin;

import android.view.View;

class CoinEditBackClickListener implements View.OnClickListener {
    final GameCoinSoldEditActivity activity;

    CoinEditBackClickListener(GameCoinSoldEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
