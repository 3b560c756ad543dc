/*
 * Runs on the UI thread and puts the order list fragment's pull-to-refresh view into its
 * refreshing state.
 */
package cn.fendedex.assistant.activity.order.fragment;

class OrderListRefreshRunnable implements Runnable {
    final OrderListRefreshTask task;

    OrderListRefreshRunnable(OrderListRefreshTask orderListRefreshTask) {
        this.task = orderListRefreshTask;
    }

    @Override
    public void run() {
        task.fragment.refreshListView.setRefreshing();
    }
}
