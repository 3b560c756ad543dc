/*
 * Click listener whose onClick does nothing. Attaching it makes a view clickable without
 * triggering any action.
 */
package cn.fendedex.assistant.activity.publish.coin;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {

    NoOpClickListener(CoinSoldPublishCallback host){
        this.host = host;
    }

    final CoinSoldPublishCallback host;

    @Override
    public void onClick(View v) {

    }
}
