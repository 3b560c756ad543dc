/*
 * Turns pull gestures on the gift grid into page requests when the network is available, and
 * otherwise just ends the refresh animation.
 */
package cn.fendedex.assistant.floatview.gift;

import cn.fendedex.assistant.util.GameLauncher;
import cn.fendedex.assistant.widget.GridViewWithHeaderAndFooter;
import cn.fendedex.assistant.widget.pulltorefresh.library.PullToRefreshBase;

// 礼包页，刷新监听器 
class GiftRefreshListener implements PullToRefreshBase.OnRefreshListener2<GridViewWithHeaderAndFooter>
{

    final MyGiftPlate dialog;
    GiftRefreshListener(MyGiftPlate myGiftPlate)
    {
        dialog = myGiftPlate;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<GridViewWithHeaderAndFooter> refreshView)
    {
            // 如果网络连接可用，则加载数据，否则结束刷新
            if (GameLauncher.isNetworkAvailable(dialog.getContext())) {
                // 刷新
            	dialog.page = 1;
            	// Pull-down restarts from page 1 with code 11, which makes bindGifts clear the
            	// list before adding.
            	dialog.fetchPage(dialog.page, 11);
            } else {
                // 关闭刷新
            	dialog.refreshView.onRefreshComplete();
            }
    }

    /**
     * Pull-up uses page as it stands, since bindGifts already advanced it, and code 10 makes
     * bindGifts append rather than replace.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<GridViewWithHeaderAndFooter> refreshView)
    {
            // 如果网络连接可用，则加载数据，否则结束刷新
            if (GameLauncher.isNetworkAvailable(dialog.getContext())) {
                // 加载更多
                dialog.fetchPage(dialog.page, 10);
            } else {
                dialog.refreshView.onRefreshComplete();
            }
    }
}
