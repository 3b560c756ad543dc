/*
 * Receives the event fired when the pull-to-refresh order list shows its last item. The handler
 * changes neither the fragment nor the list.
 */
package cn.fendedex.assistant.activity.order.fragment;

import cn.fendedex.assistant.widget.pulltorefresh.library.PullToRefreshBase;

class OrderListLoadStartListener implements PullToRefreshBase.OnLastItemVisibleListener {
    final OrderListFragment fragment;

    OrderListLoadStartListener(OrderListFragment orderListFragment) {
        this.fragment = orderListFragment;
    }

    @Override
    public void onLastItemVisible() {
    }
}
