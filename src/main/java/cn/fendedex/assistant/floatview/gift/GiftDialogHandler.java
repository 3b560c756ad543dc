/*
 * Main-thread handler for the personal gift page. On what 18 it appends the loaded batch to
 * beanList and ends the progress and refresh indicators. It then turns pull-up paging on or off,
 * passes the list to the adapter and replaces the shared loading view with the no-data view. Other
 * what codes are ignored.
 */
package cn.fendedex.assistant.floatview.gift;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import cn.fendedex.assistant.entity.gift.GiftBean;
import cn.fendedex.assistant.widget.pulltorefresh.library.PullToRefreshBase;

import java.util.List;

class GiftDialogHandler extends Handler {
    final GiftListDialog owner;
    GiftDialogHandler(GiftListDialog owner){
        this.owner=owner;
    }
    @SuppressWarnings("unchecked")
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {

            case 18:
                owner.hideProgress();
                owner.hasGetRefresh.onRefreshComplete();
                // The unchecked cast relies on GiftBeanLoader putting a List<GiftBean> in obj. The
                // page-size test below checks the whole list, not the batch: a first page of 16
                // followed by a page of 3 gives 19, so pull-up stays enabled.
                owner.beanList.addAll((List<GiftBean>) msg.obj);
                // 列表不足一页时，禁用上拉加载
                if (owner.beanList.size() < 16)
                    owner.hasGetRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                else
                    owner.hasGetRefresh.setMode(PullToRefreshBase.Mode.BOTH);
                owner.giftBeanAdapter.setGifts(owner.beanList);
                owner.loadingView.setVisibility(View.GONE);
                // The no-data view is set only once a result has arrived, so an empty list shows
                // the message and not the spinner.
                owner.hasGetRefresh.setEmptyView(owner.hasGetNoDataView);
                break;

        }
    }
}
