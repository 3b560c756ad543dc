/*
 * Runs on the UI thread and puts the goods fragment's pull-to-refresh view into its refreshing
 * state.
 */
package cn.fendedex.assistant.activity.product.account.fragment;

class RefreshRunnable implements Runnable {
    final RefreshTimerTask refreshTask;

    RefreshRunnable(RefreshTimerTask refreshTask) {
        this.refreshTask = refreshTask;
    }

    @Override
    public void run() {
        refreshTask.goodsFragment.pullToRefresh.setRefreshing();
    }
}
