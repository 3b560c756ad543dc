/*
 * Connects pull gestures on the sold-orders list to the fragment's request for orders.
 */
package cn.fendedex.assistant.activity.order.fragment;

import android.widget.ListView;

import cn.fendedex.assistant.widget.pulltorefresh.library.PullToRefreshBase;

class OrderSoldPullListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final OrderSoldListFragment fragment;

    OrderSoldPullListener(OrderSoldListFragment orderSoldListFragment) {
        this.fragment = orderSoldListFragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Setting pageNo back to 1 before the request makes a pull-down reload from the first
        // page. A pull-up sends the request with the current pageNo.
        fragment.pageNo = 1;
        fragment.requestOrderList();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        fragment.requestOrderList();
    }
}
