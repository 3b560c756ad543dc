/*
 * Connects the pull-to-refresh gestures to the goods fragment's paged loading by setting its page
 * field and calling loadData.
 */
package cn.fendedex.assistant.activity.product.account.fragment;

import cn.fendedex.assistant.widget.GridViewWithHeaderAndFooter;
import cn.fendedex.assistant.widget.pulltorefresh.library.PullToRefreshBase;

// 刷新监听器
class GoodsRefreshListener implements PullToRefreshBase.OnRefreshListener2<GridViewWithHeaderAndFooter> {
    final GoodsFragment goodsFragment;

    GoodsRefreshListener(GoodsFragment goodsFragment) {
        this.goodsFragment = goodsFragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<GridViewWithHeaderAndFooter> pullToRefreshBase) {
        // 向下刷新
        goodsFragment.page = 1;
        // page is reset to 1 before loading, so a pull down always starts from the first page.
        goodsFragment.loadData();
    }

    /**
     * A pull up leaves page unchanged, so loadData uses whatever page value the fragment currently
     * holds.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<GridViewWithHeaderAndFooter> pullToRefreshBase) {
        // 向上加载
        goodsFragment.loadData();
    }

}
