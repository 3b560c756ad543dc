/*
 * Closes the dialog and leaves the publishing activity for GoodsManagerActivity, passing an int
 * extra named "position" with the value 3.
 */
package cn.fendedex.assistant.activity.publish.coin;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.fendedex.assistant.activity.publish.manager.GoodsManagerActivity;

class GoodsManagerClickListener implements View.OnClickListener {

    final CoinSoldPublishCallback host;
    final Dialog dialog;

    GoodsManagerClickListener(CoinSoldPublishCallback host, Dialog dialog){
        this.host = host;
        this.dialog = dialog;
    }


    @Override
    public void onClick(View v) {
        dialog.dismiss();
        Bundle bundle2 = new Bundle();
        bundle2.putInt("position", 3);
        Intent intent = new Intent(host.activity, GoodsManagerActivity.class);
        intent.putExtras(bundle2);
        host.activity.startActivity(intent);
        // Finishing after startActivity removes the publishing screen from the back stack, so
        // pressing back on the new screen does not return here.
        host.activity.finish();
    }
}
