/*
 * Opens the gift detail screen for the row whose header was clicked. The gift's id is read from
 * the adapter's list at click time; the package and game names are passed empty and fvTyle is set
 * to 1, and the screen is started through InputLimiter.startActivity.
 */
package cn.fendedex.assistant.activity.product.gift.adapter;

import android.os.Bundle;
import android.view.View;

import cn.fendedex.assistant.activity.product.gift.GiftPackageDetailActivity;
import cn.fendedex.assistant.util.InputLimiter;

class GiftBeanItemClickListener implements View.OnClickListener {
    final GiftBeanAdapter adapter;
    final int position;

    GiftBeanItemClickListener(GiftBeanAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public void onClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putInt("id", adapter.gifts.get(position).getId());
        bundle.putString("packageName", "");
        bundle.putString("gameName", "");
        bundle.putInt("fvTyle", 1);
        InputLimiter.startActivity(adapter.context, GiftPackageDetailActivity.class, bundle);
    }
}
