/*
 * Toggles the no-more footer of the available red-packet fragment each time its last row scrolls
 * into view.
 */
package cn.fendedex.assistant.activity.redpacket.fragment;

import android.view.View;
import android.widget.Adapter;

import cn.fendedex.assistant.widget.pulltorefresh.library.PullToRefreshBase;

class AvailableEmptyStateListener implements PullToRefreshBase.OnLastItemVisibleListener {
    final RedPacketAvailableFragment fragment;

    AvailableEmptyStateListener(RedPacketAvailableFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onLastItemVisible() {
        Adapter adapter = this.fragment.listView.getAdapter();
        // The footer shows only when pull-up is off (mode PULL_FROM_START, set by the request
        // callback after a short page) and the adapter has rows. In every other case it is hidden,
        // so it never sits over an empty list.
        if((this.fragment.pullListView.getMode() != PullToRefreshBase.Mode.PULL_FROM_START)
                || (adapter == null) || (adapter.isEmpty())) {
            this.fragment.noMoreView.setVisibility(View.GONE);
            return;
        }

        this.fragment.noMoreView.setVisibility(View.VISIBLE);
    }
}
