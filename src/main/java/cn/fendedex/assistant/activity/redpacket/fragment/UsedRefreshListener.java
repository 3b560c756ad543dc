/*
 * Converts pull gestures on the used list into page requests. It sets the fragment's shared
 * startNo, then calls requestRedPackets; UsedRequestCallback reads startNo to decide whether to
 * replace or append rows.
 */
package cn.fendedex.assistant.activity.redpacket.fragment;

import android.widget.ListView;

import cn.fendedex.assistant.widget.pulltorefresh.library.PullToRefreshBase;

class UsedRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final RedPacketUsedFragment fragment;

    UsedRefreshListener(RedPacketUsedFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pull-down resets to page 1, which makes the callback clear the old rows.
        this.fragment.startNo = 1;
        this.fragment.requestRedPackets();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pull-up requests the next page; failure or cancel decrements startNo again.
        this.fragment.startNo = this.fragment.startNo + 1;
        this.fragment.requestRedPackets();
    }
}
