/*
 * Applies one page of the message list reply to MessageCenterActivity. Success and error both end
 * the refresh animation. A non-empty page replaces the list when it is page 1 and is appended
 * otherwise. It also advances pageNo and decides whether pulling up may load more.
 */
package cn.fendedex.assistant.activity.message;

import android.view.View;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.http.base.callback.ResultListener;
import cn.fendedex.assistant.http.vo.model.message.MessageCenterListModel;
import cn.fendedex.assistant.http.vo.model.message.MessageCenterModel;
import cn.fendedex.assistant.widget.pulltorefresh.library.PullToRefreshBase.Mode;

import java.util.List;

class LoadMessagesCallback implements ResultListener {
    final MessageCenterActivity activity;

    LoadMessagesCallback(MessageCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int id, Object object, Object... extra) throws Exception {
        activity.listView.onRefreshComplete();
        activity.listView.setVisibility(View.VISIBLE);
        MessageCenterListModel response = (MessageCenterListModel) object;
        List<MessageCenterModel> messages = response.getMsgList();
        if (messages != null && messages.size() > 0) {
            // pageNo is still the page just requested. A pull-down sets it to 1, so a refresh
            // clears the old items before adding the new ones.
            if (activity.pageNo == 1) {
                activity.messages.clear();
            }
            activity.pageNo++;
            activity.messages.addAll(messages);
            activity.adapter.notifyDataSetChanged();
            // A short page ends paging. With pageSize 20, a reply of 7 items leaves only pull-down
            // enabled, while 20 items enable both directions.
            if (messages.size() < activity.pageSize) {
                activity.listView.setMode(Mode.PULL_FROM_START);
            } else {
                activity.listView.setMode(Mode.BOTH);
            }
        } else {
            // An empty page registers the no-data view as the grid's empty view and leaves pageNo,
            // the items and the mode unchanged.
            activity.listView.setEmptyView(activity.noDataView);
        }
    }

    @Override
    public void onError(int id, Exception ex, Object... extra) {
        activity.listView.onRefreshComplete();
        AppHelper.showToast(ex.getMessage());
    }

    @Override
    public void onCancelled(int id, Object... extra) {

    }
}
