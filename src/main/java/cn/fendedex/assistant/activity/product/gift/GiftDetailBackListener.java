/*
 * Click listener that finishes the given GiftPackageDetailActivity; it is attached to that
 * screen's action bar back button.
 */
package cn.fendedex.assistant.activity.product.gift;

import android.view.View;

class GiftDetailBackListener implements View.OnClickListener {
    final GiftPackageDetailActivity activity;

    GiftDetailBackListener(GiftPackageDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
