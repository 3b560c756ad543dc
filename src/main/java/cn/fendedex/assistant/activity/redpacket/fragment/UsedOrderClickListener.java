/*
 * Opens the order detail screen for one row of the used red-packet list, passing that item's order
 * id under the key "order_id".
 */
package cn.fendedex.assistant.activity.redpacket.fragment;

import android.os.Bundle;
import android.view.View;

import cn.fendedex.assistant.activity.order.OrderDetailActivity;
import cn.fendedex.assistant.http.vo.model.redpacket.RedPacketItemModel;
import cn.fendedex.assistant.util.InputLimiter;

class UsedOrderClickListener implements View.OnClickListener {
    final RedPacketUsedFragment.UsedAdapter adapter;
    /**
     * Fixed when the listener is built, so each row's view needs its own instance. It indexes
     * items directly, with no offset of one.
     */
    final int position;

    UsedOrderClickListener(RedPacketUsedFragment.UsedAdapter adapter, int position) {
        super();
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putString("order_id", ((RedPacketItemModel)this.adapter.fragment.items.get(this.position)).getOrder_id());
        InputLimiter.startActivity(this.adapter.fragment.activity, OrderDetailActivity.class, bundle);
    }
}
