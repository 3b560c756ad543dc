/*
 * Opens an order's detail view when a card's contact-service text is tapped: it reads the
 * OrderModel from the view's tag, builds a new OrderDetailView for it and hands it to the
 * adapter's host.
 */
package cn.fendedex.assistant.floatview.dingdan.listeners;

import android.view.View;

import cn.fendedex.assistant.floatview.dingdan.OrderDetailView;
import cn.fendedex.assistant.http.vo.model.order.OrderModel;

class OrderDetailClickListener implements View.OnClickListener {
    final OrderCardAdapter adapter;

    OrderDetailClickListener(OrderCardAdapter adapter) {
        this.adapter = adapter;
    }

    @Override

    public void onClick(View v) {
        // The tag must be the OrderModel set in OrderCardAdapter.getView.
        OrderModel order = (OrderModel) v.getTag();

        OrderDetailView orderDetailPanel = new OrderDetailView(adapter.context, order);
        adapter.host.showOrderDetail(orderDetailPanel);
    }

}
