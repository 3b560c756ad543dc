/*
 * Applies pushed updates to the orders shown in the list. For an order message it sets the new
 * status on the matching order, redraws the list and clears PushMessageHandler.orderPushActive.
 * For a chat message it only redraws. Intents with any other action are ignored.
 */
package cn.fendedex.assistant.activity.order.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.fendedex.assistant.entity.constant.PushMsgType;
import cn.fendedex.assistant.service.PushMessageHandler;

class OrderListPushReceiver extends BroadcastReceiver {
    final OrderListFragment fragment;

    OrderListPushReceiver(OrderListFragment orderListFragment) {
        super();
        this.fragment = orderListFragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("cn.fendedex.assistant.action.push_msg".equals(intent.getAction())) {
            // getExtras must not be null here. An int extra that is missing reads as 0.
            int msgType = intent.getExtras().getInt("push_msg_type");
            if (msgType == PushMsgType.ORDER_MSG) {
                String orderId = intent.getExtras().getString("order_id");
                int orderStatus = intent.getExtras().getInt("order_status");
                // The loop stops at the first order whose id matches. Each order id must be
                // non-null, because equals is called on it. If nothing matches, the list is still
                // redrawn and the flag is still cleared.
                for (int i = 0; i < fragment.orderList.size(); i++) {
                    if (fragment.orderList.get(i).getOrder_id().equals(orderId)) {
                        fragment.orderList.get(i).setOrder_status(orderStatus);
                        break;
                    }
                }
                fragment.orderAdapter.notifyDataSetChanged();
                PushMessageHandler.orderPushActive = false;

            }
            if (msgType == PushMsgType.CHAT_MSG) {
                fragment.orderAdapter.notifyDataSetChanged();
            }
        }
    }
}
