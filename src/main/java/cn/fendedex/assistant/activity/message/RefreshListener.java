/*
 * Maps the two pull gestures to message loads. Pull-down resets pageNo to 1 so the reply replaces
 * the list. Pull-up requests the current pageNo so the reply is appended.
 */
package cn.fendedex.assistant.activity.message;

import cn.fendedex.assistant.widget.GridViewWithHeaderAndFooter;
import cn.fendedex.assistant.widget.pulltorefresh.library.PullToRefreshBase;

class RefreshListener implements PullToRefreshBase.OnRefreshListener2<GridViewWithHeaderAndFooter> {
    final MessageCenterActivity activity;

    RefreshListener(MessageCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<GridViewWithHeaderAndFooter> refreshView) {
        // Reset before the request because requestMessages reads pageNo when building its
        // parameters.
        activity.pageNo = 1;
        activity.requestMessages();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<GridViewWithHeaderAndFooter> refreshView) {
        activity.requestMessages();
    }
}
