/*
 * Connects pull gestures on the order list to the fragment's request for orders.
 */
package cn.fendedex.assistant.activity.order.fragment;

import android.widget.ListView;

import cn.fendedex.assistant.widget.pulltorefresh.library.PullToRefreshBase;

class OrderListPullListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final OrderListFragment fragment;

    OrderListPullListener(OrderListFragment orderListFragment) {
        this.fragment = orderListFragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Setting pageNo back to 1 before the request makes a pull-down reload from the first
        // page. A pull-up sends the request with whatever pageNo the fragment holds.
        fragment.pageNo = 1;
        fragment.requestOrderList();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        fragment.requestOrderList();
    }
}
