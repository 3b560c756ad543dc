/*
 * Opens the detail screen for the reminder row whose header was clicked, using the position
 * captured when that row was bound.
 */
package cn.fendedex.assistant.activity.product.gift.adapter;

import android.view.View;

class GiftRemindItemClickListener implements View.OnClickListener {
    final GiftRemindAdapter adapter;
    final int position;

    GiftRemindItemClickListener(GiftRemindAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public void onClick(View v) {
        adapter.openDetail(position);
    }
}
