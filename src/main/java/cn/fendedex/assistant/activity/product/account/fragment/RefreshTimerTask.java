/*
 * Timer task that moves from the timer thread to the UI thread, where RefreshRunnable starts the
 * goods fragment's refresh.
 */
package cn.fendedex.assistant.activity.product.account.fragment;

import java.util.TimerTask;

class RefreshTimerTask extends TimerTask {
    final GoodsFragment goodsFragment;

    RefreshTimerTask(GoodsFragment goodsFragment) {
        this.goodsFragment = goodsFragment;
    }

    @Override
    public void run() {
        goodsFragment.getActivity().runOnUiThread(new RefreshRunnable(this));
    }
}
