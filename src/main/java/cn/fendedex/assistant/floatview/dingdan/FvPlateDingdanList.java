/*
 * Plate listing the user's orders, which always asks order.get_order_list for page 1 with 10 rows.
 * The constructor inflates the layout, wires the refresh button, binds an adapter to the shared
 * orders list and sends the first request. onSuccess then replaces the list contents and notifies
 * the adapter. Order clicks come back from the adapter as Handler messages, and each one opens an
 * OrderDetailView over the plate.
 */
package cn.fendedex.assistant.floatview.dingdan;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.ListView;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.floatview.base.FvBasePlate;
import cn.fendedex.assistant.floatview.dingdan.listeners.OrderListAdapter;
import cn.fendedex.assistant.http.HttpRequester;
import cn.fendedex.assistant.http.base.callback.ResultListener;
import cn.fendedex.assistant.http.vo.model.order.GetOrderListModel;
import cn.fendedex.assistant.http.vo.model.order.OrderModel;
import cn.fendedex.assistant.http.vo.param.order.GetOrderListRequestParam;
import cn.fendedex.assistant.util.AppPrefs;

import java.util.ArrayList;
import java.util.List;

/**
 * 列出最近订单(状态、未读消息数)的版块, 点订单的按钮打开订单详情.
 * 版块顶部的 fv_dingdan_header 留给子类放自己的内容.
 */
public class FvPlateDingdanList extends FvBasePlate implements ResultListener, Handler.Callback {

	/**
	 * Sent as page_size on every request; no later page is ever requested.
	 */
	private static final int PAGE_SIZE = 10;

	/**
	 * The adapter holds this same list, so it is changed in place with clear and addAll and never
	 * reassigned.
	 */
	private final List<OrderModel> orders = new ArrayList<OrderModel>();
	private final OrderListAdapter adapter;
	private final HttpRequester requester = new HttpRequester(this);

	public FvPlateDingdanList(Context context) {
		super(context);
		setContentLayout(R.layout.fv_plate_dingdan_list);
		findViewById(R.id.fv_btn_refresh).setOnClickListener(new PlateRefreshClickListener(this));
		ListView listView = (ListView) findViewById(R.id.fv_order_list);
		listView.setEmptyView(findViewById(R.id.fv_no_data));
		// The Handler routes adapter messages to handleMessage on the looper of the thread running
		// this constructor.
		adapter = new OrderListAdapter(context, orders, new Handler(this));
		listView.setAdapter(adapter);
		// The first load starts as soon as the plate is built.
		refresh();
	}

	/** 重新加载第一页 */
	@Override
	public void refresh() {
		GetOrderListRequestParam param = new GetOrderListRequestParam();
		param.setUid(AppPrefs.getUid());
		// start_no 1 means the first page, so a refresh always starts over.
		param.setStart_no(1);
		param.setPage_size(PAGE_SIZE);
		requester.request(0, "order.get_order_list", param, GetOrderListModel.class);
	}

	/** 点了订单的按钮 */
	@Override
	public boolean handleMessage(Message msg) {
		// Other message codes are ignored but still reported as handled.
		if (msg.what == OrderListAdapter.MSG_ORDER_CLICK) {
			showView(new OrderDetailView(getContext(), (OrderModel) msg.obj));
		}
		return true;
	}

	@Override
	public void onSuccess(int requestCode, Object result, Object... obj) throws Exception {
		// Clearing first makes a refresh replace rather than append; a null result or null list
		// leaves the list empty, so the fv_no_data view shows.
		orders.clear();
		if (result != null && ((GetOrderListModel) result).getOrder_list() != null) {
			orders.addAll(((GetOrderListModel) result).getOrder_list());
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onError(int requestCode, Exception e, Object... obj) {
		// An error only shows a toast; the orders already shown stay as they are.
		AppHelper.showToast(e.getMessage());
	}

	@Override
	public void onCancelled(int requestCode, Object... obj) {
	}
}
