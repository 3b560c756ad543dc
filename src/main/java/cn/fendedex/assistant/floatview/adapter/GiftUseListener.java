/*
 * Opens the gift detail alert in mode 5 for the claimed gift at the stored row position, passing
 * the adapter's giftCode. It runs when a row header in GiftBeanAdapter is tapped.
 */
package cn.fendedex.assistant.floatview.adapter;

import android.view.View;

import cn.fendedex.assistant.floatview.gift.GiftDetailAlert;

class GiftUseListener implements View.OnClickListener {

    final GiftBeanAdapter adapter;
    final int index;

    GiftUseListener(GiftBeanAdapter adapter, int index) {
        this.adapter = adapter;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        GiftDetailAlert detailAlert = new GiftDetailAlert(adapter.context,
                adapter.giftList.get(index).getId(), adapter.giftCode, 5);
        adapter.alert.showAlert(detailAlert);
    }
}
