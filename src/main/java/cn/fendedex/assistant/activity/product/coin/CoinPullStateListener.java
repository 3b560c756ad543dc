/*
 * Shows or hides the fragment's pull hint view when the product list scrolls to its last visible
 * item.
 */
package cn.fendedex.assistant.activity.product.coin;

import android.view.View;
import android.widget.Adapter;

import cn.fendedex.assistant.widget.pulltorefresh.library.PullToRefreshBase;

class CoinPullStateListener implements PullToRefreshBase.OnLastItemVisibleListener {

    private final CoinFragment fragment;

    CoinPullStateListener(CoinFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLastItemVisible() {
        Adapter adapter = fragment.productListView.getAdapter();
        // The hint appears only while the refresh mode is PULL_FROM_START and the adapter holds
        // rows; a null or empty adapter hides it.
        if (fragment.refreshListView.getMode() == PullToRefreshBase.Mode.PULL_FROM_START
                && adapter != null && !adapter.isEmpty()) {
            fragment.pullHintView.setVisibility(View.VISIBLE);
        } else {
            fragment.pullHintView.setVisibility(View.GONE);
        }
    }
}
