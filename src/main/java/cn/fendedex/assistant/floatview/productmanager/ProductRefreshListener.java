/*
 * Drives paging for FvViewProManager's pull-to-refresh list. It writes the current tab's page
 * counter and then calls loadList, which reads that counter in buildParam. Pulling down resets the
 * counter to 1, which also makes onSuccess clear the tab's items before adding the reply. Pulling
 * up adds one to the counter.
 */
package cn.fendedex.assistant.floatview.productmanager;

import android.widget.ListView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.widget.pulltorefresh.library.PullToRefreshBase;

class ProductRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

    final FvViewProManager manager;

    ProductRefreshListener(final FvViewProManager manager) {
        this.manager = manager;
    }

    // Reloads the current tab from its first page
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
        // An id that matches no tab changes no counter, but the request is still sent.
        switch (manager.currentTab) {
            case R.id.txt_selling:
                manager.sellingPage = 1;
                break;
            case R.id.txt_has_sell:
                manager.hasSellPage = 1;
                break;
            case R.id.txt_has_fall:
                manager.hasFallPage = 1;
                break;
            case R.id.txt_shenheing:
                manager.reviewPage = 1;
                break;
        }
        manager.loadList();
    }

    // Loads the next page of the current tab
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
        switch (manager.currentTab) {
            case R.id.txt_selling:
                manager.sellingPage++;
                break;
            case R.id.txt_has_sell:
                manager.hasSellPage++;
                break;
            case R.id.txt_has_fall:
                manager.hasFallPage++;
                break;
            case R.id.txt_shenheing:
                manager.reviewPage++;
                break;
        }
        // If this fetch fails, onError steps the counter back (for example from 3 to 2), so the
        // next pull-up asks for the same page again.
        manager.loadList();
    }
}
