/*
 * Full-screen view in the floating window listing the user's orders, with page 1 of 20 rows
 * requested from order.get_order_list. initView builds the list, binds an OrderCardAdapter to the
 * shared orders list and calls refresh; the refresh button calls refresh again. Each request shows
 * a loading text, and every outcome hides it: success replaces the list, error shows a toast and
 * cancel does nothing more.
 */
package cn.fendedex.assistant.floatview.dingdan;

import android.content.Context;
import android.widget.ListView;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.floatview.base.FvBaseView;
import cn.fendedex.assistant.floatview.dingdan.listeners.OrderCardAdapter;
import cn.fendedex.assistant.http.HttpRequester;
import cn.fendedex.assistant.http.base.callback.ResultListener;
import cn.fendedex.assistant.http.vo.model.order.GetOrderListModel;
import cn.fendedex.assistant.http.vo.model.order.OrderModel;
import cn.fendedex.assistant.http.vo.param.order.GetOrderListRequestParam;
import cn.fendedex.assistant.util.AppPrefs;

import java.util.ArrayList;
import java.util.List;

/**
 * 浮窗中的全部订单, 每单可联系客服(打开订单详情). 打开时加载, 刷新按钮重新加载.
 */
public class FvViewDingdanList extends FvBaseView implements ResultListener {

	/**
	 * Rows asked for per request; only the first page is loaded.
	 */
	private static final int PAGE_SIZE = 20;

	private final List<OrderModel> orders = new ArrayList<OrderModel>();
	private OrderCardAdapter adapter;
	private final HttpRequester requester = new HttpRequester(this);

	public FvViewDingdanList(Context context) {
		super(context);
	}

	@Override
	public void initView() {
		setContentLayout(R.layout.fv_view_dingdan_list);
		findViewById(R.id.fv_back).setOnClickListener(new ViewBackClickListener(this));
		findViewById(R.id.fv_btn_refresh).setOnClickListener(new ViewRefreshClickListener(this));
		ListView listView = (ListView) findViewById(R.id.fv_order_list);
		listView.setEmptyView(findViewById(R.id.fv_no_data));
		// The adapter receives this view as well as the shared list, which it reads in place.
		adapter = new OrderCardAdapter(getContext(), orders, this);
		listView.setAdapter(adapter);
		refresh();
	}

	void goBack() {
		closeView();
	}

	/** 从第一页重新加载 */
	void refresh() {
		// Every callback (success, error or cancel) calls hideLoading, so the indicator cannot
		// stay up after a finished request.
		showLoading("正在加载订单");
		GetOrderListRequestParam param = new GetOrderListRequestParam();
		param.setUid(AppPrefs.getUid());
		param.setStart_no(1);
		param.setPage_size(PAGE_SIZE);
		requester.request(0, "order.get_order_list", param, GetOrderListModel.class);
	}

	@Override
	public void onSuccess(int requestCode, Object result, Object... obj) throws Exception {
		hideLoading();
		// Replaces rather than appends; with a null result or list the list stays empty and the
		// fv_no_data view shows.
		orders.clear();
		if (result != null && ((GetOrderListModel) result).getOrder_list() != null) {
			orders.addAll(((GetOrderListModel) result).getOrder_list());
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onError(int requestCode, Exception e, Object... obj) {
		hideLoading();
		// The current list is kept on error; only the message is shown.
		AppHelper.showToast(e.getMessage());
	}

	@Override
	public void onCancelled(int requestCode, Object... obj) {
		hideLoading();
	}
}
