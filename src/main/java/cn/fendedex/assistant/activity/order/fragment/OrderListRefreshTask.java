/*
 * Timer task for the order list. Timer runs it on a background thread, so it hands the refresh to
 * the activity's UI thread, where views may be changed.
 */
package cn.fendedex.assistant.activity.order.fragment;

import java.util.TimerTask;

class OrderListRefreshTask extends TimerTask {
    final OrderListFragment fragment;

    OrderListRefreshTask(OrderListFragment orderListFragment) {
        super();
        this.fragment = orderListFragment;
    }

    @Override
    public void run() {
        fragment.activity.runOnUiThread(new OrderListRefreshRunnable(this));
    }
}
