package cn.fendedex.assistant.activity.message;

import android.view.View;

import cn.fendedex.assistant.widget.pulltorefresh.library.PullToRefreshBase;
import cn.fendedex.assistant.widget.pulltorefresh.library.PullToRefreshBase.Mode;

/**
 * At the list end the footer shows only while getMode() equals PULL_FROM_START and at least one message
 * exists. Otherwise it is hidden.
 */
class FooterScrollListener implements PullToRefreshBase.OnLastItemVisibleListener {
    final MessageCenterActivity activity;

    FooterScrollListener(MessageCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLastItemVisible() {
        if (activity.listView.getMode() == Mode.PULL_FROM_START && activity.messages.size() > 0) {
            activity.footerView.setVisibility(View.VISIBLE);
        } else {
            activity.footerView.setVisibility(View.GONE);
        }
    }
}
