/*
 * Turns pull gestures on the plate's grid into product list requests.
 */
package cn.fendedex.assistant.floatview.zhanghao;

import cn.fendedex.assistant.widget.GridViewWithHeaderAndFooter;
import cn.fendedex.assistant.widget.pulltorefresh.library.PullToRefreshBase;

class RefreshListener implements PullToRefreshBase.OnRefreshListener2<GridViewWithHeaderAndFooter>{

    final AccountListPlate plate;

    RefreshListener(AccountListPlate plate) {
        this.plate = plate;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<GridViewWithHeaderAndFooter> refreshView) {
        // Pull Down
        plate.pageNo = 1;
        // With pageNo reset to 1 just above, onSuccess replaces the list instead of appending.
        plate.requestProducts();

    }

    /**
     * Pull-up leaves pageNo where onSuccess advanced it, so the next page is fetched and appended.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<GridViewWithHeaderAndFooter> refreshView) {
        // Pull Up
        plate.requestProducts();
    }

}
