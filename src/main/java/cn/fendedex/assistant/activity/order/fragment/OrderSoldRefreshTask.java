/*
 * Timer task for the sold-orders list. Timer runs it on a background thread, so it hands the
 * refresh to the activity's UI thread, where views may be changed.
 */
package cn.fendedex.assistant.activity.order.fragment;

import java.util.TimerTask;

class OrderSoldRefreshTask extends TimerTask {
    final OrderSoldListFragment fragment;

    OrderSoldRefreshTask(OrderSoldListFragment orderSoldListFragment) {
        super();
        this.fragment = orderSoldListFragment;
    }

    @Override
    public void run() {
        fragment.activity.runOnUiThread(new OrderSoldRefreshRunnable(this));
    }
}
