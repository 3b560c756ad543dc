/*
 * Shows or hides the goods fragment's header view each time the grid's last item becomes visible,
 * based on the pull mode and on whether the adapter has data.
 */
package cn.fendedex.assistant.activity.product.account.fragment;

import android.view.View;
import android.widget.Adapter;

import cn.fendedex.assistant.widget.pulltorefresh.library.PullToRefreshBase;

class GoodsPullStateListener implements PullToRefreshBase.OnLastItemVisibleListener {
    final GoodsFragment goodsFragment;

    GoodsPullStateListener(GoodsFragment goodsFragment) {
        this.goodsFragment = goodsFragment;
    }

    @Override
    public void onLastItemVisible() {
        // 获取Adapter
        Adapter adapter = goodsFragment.gridView.getAdapter();
        // 仅在从顶部下拉且列表有数据时显示
        if (goodsFragment.pullToRefresh.getMode() == PullToRefreshBase.Mode.PULL_FROM_START && adapter != null && !adapter.isEmpty()) {
            goodsFragment.headerView.setVisibility(View.VISIBLE);
        }else{
            // Any other mode, a null adapter or an empty adapter hides the header.
            goodsFragment.headerView.setVisibility(View.GONE);
        }
    }

}
