/*
 * Applies a red-packet list response to the expired fragment's shared state. Every outcome first
 * stops the refresh animation and hides the loading layout. A non-empty page either replaces the
 * rows (page 1) or is appended, and a short page turns pull-up off. Errors and cancels show a
 * message, then show the empty view on page 1 or step startNo back so the same page can be
 * requested again.
 */
package cn.fendedex.assistant.activity.redpacket.fragment;

import android.view.View;

import cn.fendedex.assistant.MessageUtil;
import cn.fendedex.assistant.http.base.HttpService;
import cn.fendedex.assistant.http.vo.model.redpacket.RedPacketItemModel;
import cn.fendedex.assistant.http.vo.model.redpacket.RedPacketListModel;
import cn.fendedex.assistant.widget.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;

class ExpireRequestCallback implements HttpService.ResultListener {
    final RedPacketExpireFragment fragment;

    ExpireRequestCallback(RedPacketExpireFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(int requestCode, Object data, Object... params) throws Exception {
        this.fragment.pullListView.onRefreshComplete();
        this.fragment.loadingLayout.setVisibility(View.GONE);
        // The cast requires a RedPacketListModel; anything else throws out of onSuccess.
        ArrayList<RedPacketItemModel> data_list = ((RedPacketListModel)data).getEnvelope_list();
        // A null or empty later page changes neither the rows nor the mode.
        if(data_list != null && data_list.size() != 0) {
            this.fragment.refreshing = true;
            // The rows are cleared only once data has arrived, so the old list stays visible
            // during a page-1 reload.
            if(this.fragment.startNo == 1) {
                this.fragment.items.clear();
            }

            // Fewer items than a full page means there is nothing more to load
            if(data_list.size() < this.fragment.pageSize) {
                // For example, with a pageSize of 10, a page of 4 turns pull-up off and lets
                // ExpireEmptyStateListener show the footer. A full page of 10 keeps BOTH, even
                // when nothing follows.
                this.fragment.pullListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            } else {
                this.fragment.pullListView.setMode(PullToRefreshBase.Mode.BOTH);
            }

            this.fragment.items.addAll(data_list);
            this.fragment.adapter.notifyDataSetChanged();
        } else if(this.fragment.startNo == 1) {
            this.fragment.items.clear();
            this.fragment.adapter.notifyDataSetChanged();
            this.fragment.pullListView.setEmptyView(this.fragment.emptyView);
        }
    }

    @Override
    public void onException(int requestCode, Exception exception, Object... params) {
        this.fragment.pullListView.onRefreshComplete();
        this.fragment.loadingLayout.setVisibility(View.GONE);
        MessageUtil.showMessage(exception.getMessage());
        // Errors on later pages keep the rows already loaded, and the failed page is asked for
        // again on the next pull-up.
        if(this.fragment.startNo == 1) {
            this.fragment.pullListView.setEmptyView(this.fragment.emptyView);
        } else {
            this.fragment.startNo--;
        }
    }

    @Override
    public void onCancel(int requestCode, Object... params) {
        this.fragment.pullListView.onRefreshComplete();
        this.fragment.loadingLayout.setVisibility(View.GONE);
        MessageUtil.showMessage("\u8bf7\u6c42\u53d6\u6d88\uff01");
        // A cancel follows the same rule as an error; only the shown message is fixed.
        if(this.fragment.startNo == 1) {
            this.fragment.pullListView.setEmptyView(this.fragment.emptyView);
        } else {
            this.fragment.startNo--;
        }
    }
}
