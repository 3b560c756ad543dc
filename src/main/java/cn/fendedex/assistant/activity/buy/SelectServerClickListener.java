/*
 * Opens the server picker for a result with request code 1, passing type 1, the product's game and
 * channel when loaded, and the current group and server ids.
 */
package cn.fendedex.assistant.activity.buy;

import android.content.Intent;
import android.view.View;

import cn.fendedex.assistant.activity.product.area.SelectServerActivity;

class SelectServerClickListener implements View.OnClickListener {
    final BaseBuyActivity activity;

    SelectServerClickListener(BaseBuyActivity a) {
        activity = a;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity,
                SelectServerActivity.class);
        intent.putExtra("type", 1);
        if (activity.product != null) {
            intent.putExtra("game_id", activity.product.game_id);
            intent.putExtra("channel_id", activity.product.channel_id);
        }
        intent.putExtra("group_id", activity.groupId);
        intent.putExtra("service_id", activity.serverId);
        // The choice comes back through the activity's onActivityResult under request code 1.
        activity.startActivityForResult(intent, 1);
    }
}
