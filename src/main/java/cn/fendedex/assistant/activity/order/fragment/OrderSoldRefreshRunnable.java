/*
 * Runs on the UI thread and puts the sold-orders fragment's pull-to-refresh view into its
 * refreshing state.
 */
package cn.fendedex.assistant.activity.order.fragment;

class OrderSoldRefreshRunnable implements Runnable {
    final OrderSoldRefreshTask task;

    OrderSoldRefreshRunnable(OrderSoldRefreshTask orderSoldRefreshTask) {
        this.task = orderSoldRefreshTask;
    }

    @Override
    public void run() {
        task.fragment.refreshListView.setRefreshing();
    }
}
