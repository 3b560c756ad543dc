/*
 * Routes both pull gestures of the product list to CoinFragment.loadProducts, differing only in
 * how the page number is treated.
 */
package cn.fendedex.assistant.activity.product.coin;

import android.widget.ListView;

import cn.fendedex.assistant.widget.pulltorefresh.library.PullToRefreshBase;

class CoinRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

    private final CoinFragment fragment;

    CoinRefreshListener(CoinFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pulling down restarts at page 1; pulling up calls loadProducts with pageNo unchanged.
        fragment.pageNo = 1;
        fragment.loadProducts();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        fragment.loadProducts();
    }
}
