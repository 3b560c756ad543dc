/*
 * Forwards a tap on an order row's action button to the adapter's handler as a MSG_ORDER_CLICK
 * message carrying that row's order.
 */
package cn.fendedex.assistant.floatview.dingdan.listeners;

import android.os.Message;
import android.view.View;

import cn.fendedex.assistant.http.vo.model.order.OrderModel;

class OrderButtonClickListener implements View.OnClickListener {
    final OrderListAdapter adapter;
    final OrderModel order;

    OrderButtonClickListener(OrderListAdapter adapter, OrderModel order) {
        this.adapter = adapter;
        this.order = order;
    }

    @Override

    public void onClick(View v) {
        // Message.obtain takes a message from the shared pool; obj holds the bound order, so the
        // receiver gets it without a list lookup.
        Message m = Message.obtain();
        m.what = OrderListAdapter.MSG_ORDER_CLICK;
        m.obj = order;
        adapter.handler.sendMessage(m);
    }

}
