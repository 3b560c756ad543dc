/*
 * Routes the grid's pull gestures to the panel: pull-down resets pageNo to 1 so the reply replaces
 * the list, while pull-up reuses the pageNo the last successful load advanced and fetches the next
 * page.
 */
package cn.fendedex.assistant.floatview.product;

import cn.fendedex.assistant.widget.GridViewWithHeaderAndFooter;
import cn.fendedex.assistant.widget.pulltorefresh.library.PullToRefreshBase;

class TopUpRefreshListener implements PullToRefreshBase.OnRefreshListener2<GridViewWithHeaderAndFooter> {
    final TopUpGoodsPanel owner;

    TopUpRefreshListener(TopUpGoodsPanel panel) {
        owner = panel;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<GridViewWithHeaderAndFooter> pullToRefreshbase) {
        owner.pageNo = 1;
        owner.loadGoods();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<GridViewWithHeaderAndFooter> pullToRefreshbase) {
        owner.loadGoods();
    }
}
