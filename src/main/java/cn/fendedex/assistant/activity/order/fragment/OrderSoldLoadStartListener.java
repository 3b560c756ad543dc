/*
 * Receives the event fired when the sold-orders pull-to-refresh list shows its last item. The
 * handler changes neither the fragment nor the list.
 */
package cn.fendedex.assistant.activity.order.fragment;

import cn.fendedex.assistant.widget.pulltorefresh.library.PullToRefreshBase;

class OrderSoldLoadStartListener implements PullToRefreshBase.OnLastItemVisibleListener {
    final OrderSoldListFragment fragment;

    OrderSoldLoadStartListener(OrderSoldListFragment orderSoldListFragment) {
        this.fragment = orderSoldListFragment;
    }

    @Override
    public void onLastItemVisible() {
    }
}
