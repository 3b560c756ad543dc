/*
 * Drives paging of the complaint order list through the activity's shared pageNo and pageSize:
 * pulling down resets pageNo to 1, pulling up advances it, and both send the same request.
 */
package cn.fendedex.assistant.activity.order;

import cn.fendedex.assistant.http.vo.param.order.ComplainOrdersParam;
import cn.fendedex.assistant.util.AppPrefs;
import cn.fendedex.assistant.widget.MyListView;
import cn.fendedex.assistant.widget.pulltorefresh.library.PullToRefreshBase;

/**
 * 投诉订单列表: 下拉从第一页重新加载, 上拉加载下一页
 */
class ComplainOrderRefreshListener implements PullToRefreshBase.OnRefreshListener2<MyListView> {

	final ComplainOrderActivity activity;

	ComplainOrderRefreshListener(ComplainOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<MyListView> refreshView) {
		activity.pageNo = 1;
		requestPage();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<MyListView> refreshView) {
		activity.pageNo++;
		requestPage();
	}

	private void requestPage() {
		ComplainOrdersParam param = new ComplainOrdersParam();
		param.setUid(AppPrefs.getUid());
		param.setPage_size(activity.pageSize);
		// pageNo goes out as start_no, so it is a page number: the third pull-up after a refresh
		// sends start_no 4 with the activity's pageSize.
		param.setStart_no(activity.pageNo);
		activity.requester.getComplainOrders(param);
	}
}
