/*
 * Click handler for the detail screen's buy button: reads the game id, product type and game name
 * stored as view tags and passes them to jumpToTarget.
 */
package cn.fendedex.assistant.activity.redpacket;

import android.view.View;

import cn.fendedex.assistant.R;

class BuyClickListener implements View.OnClickListener {
    final RedpacketDetailActivity activity;

    BuyClickListener(RedpacketDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String gameId = (String) v.getTag(R.id.view_tag_first);
        int productType = (Integer) v.getTag(R.id.view_tag_second);
        String gamName = (String) v.getTag(R.id.view_tag_third);
        activity.jumpToTarget(gameId, productType, gamName);
    }
}
