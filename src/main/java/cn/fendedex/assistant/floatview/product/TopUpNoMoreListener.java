package cn.fendedex.assistant.floatview.product;

import android.view.View;
import android.widget.Adapter;

import cn.fendedex.assistant.widget.pulltorefresh.library.PullToRefreshBase;

/**
 * Shows the no-more footer only at the end of a non-empty list while pull-up is off.
 */
class TopUpNoMoreListener implements PullToRefreshBase.OnLastItemVisibleListener {
    final TopUpGoodsPanel owner;

    TopUpNoMoreListener(TopUpGoodsPanel panel) {
        owner = panel;
    }

    @Override
    public void onLastItemVisible() {
        Adapter adapter = owner.gridView.getAdapter();
        if (owner.pullRefreshGrid.getMode() == PullToRefreshBase.Mode.PULL_FROM_START && adapter != null && !adapter.isEmpty()) {
            owner.noMoreView.setVisibility(View.VISIBLE);
        } else {
            owner.noMoreView.setVisibility(View.GONE);
        }
    }
}
