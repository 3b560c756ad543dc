/*
 * Shows the no-more footer when the grid's last item comes into view, but only while the panel is
 * in pull-down-only mode, as after a short page, and the adapter has items; otherwise hides it.
 */
package cn.fendedex.assistant.floatview.product;

import android.view.View;
import android.widget.Adapter;

import cn.fendedex.assistant.widget.pulltorefresh.library.PullToRefreshBase;

class FirstChargeNoMoreListener implements PullToRefreshBase.OnLastItemVisibleListener {
    final FirstChargeGoodsPanel owner;

    FirstChargeNoMoreListener(FirstChargeGoodsPanel panel) {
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
