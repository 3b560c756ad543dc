/*
 * Shows the user's complaint orders in a pull-to-refresh list. initViews wires the views, hands
 * this activity to ComplainOrderRefreshListener and asks CancelOrderRequest for the first page.
 * Results return through the ResultListener callbacks, and each of them ends the refresh spinner.
 * onSuccess appends pages to the orders list the adapter shares, clearing it on page 1, and turns
 * off pull-up loading once a page comes back short or empty.
 */
package cn.fendedex.assistant.activity.order;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.BaseActivity;
import cn.fendedex.assistant.activity.order.adapter.ComplainOrdersAdapter;
import cn.fendedex.assistant.http.api.CancelOrderRequest;
import cn.fendedex.assistant.http.base.callback.ResultListener;
import cn.fendedex.assistant.http.vo.model.order.ComplainOrdersModel;
import cn.fendedex.assistant.http.vo.param.order.ComplainOrdersParam;
import cn.fendedex.assistant.util.AppPrefs;
import cn.fendedex.assistant.widget.MyListView;
import cn.fendedex.assistant.widget.pulltorefresh.library.PullToRefreshBase;
import cn.fendedex.assistant.widget.pulltorefresh.library.PullToRefreshMyListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 投诉订单列表界面
 */
public class ComplainOrderActivity extends BaseActivity implements View.OnClickListener, ResultListener{

	private TextView titleView;
	private ImageButton kefuButton;
	private ImageButton backButton;
	private PullToRefreshMyListView listView;
	private MyListView list;
	private ComplainOrdersAdapter adapter;
	private LinearLayout emptyLayout;
	CancelOrderRequest	requester;
	private List<ComplainOrdersModel> orders = new ArrayList<ComplainOrdersModel>();

	/**
	 * onSuccess treats pageNo 1 as a fresh load that replaces the list; pageSize is both sent to
	 * the server and used to detect the last page.
	 */
	int pageNo = 1;
	int pageSize = 10;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_complain_orders);
		initViews();
	}

	private void initViews() {
		titleView = (TextView) findViewById(R.id.activity_title);
		titleView.setText(R.string.tousudingdanliebiao);
		kefuButton = (ImageButton)findViewById(R.id.btn_title_bar_kefu);
		kefuButton.setVisibility(View.GONE);
		emptyLayout=(LinearLayout) findViewById(R.id.layout_nodata);
		backButton = (ImageButton) findViewById(R.id.activity_back_btn);
		backButton.setOnClickListener(this);

		// 刷新控件
		listView = (PullToRefreshMyListView) findViewById(R.id.listview_complain_orders);
		list = (MyListView) listView.getRefreshableView();
		// ColorDrawable(0) is fully transparent, so pressed rows show no highlight.
		list.setSelector(new ColorDrawable(0));
		// BOTH allows pull-down refresh and pull-up loading; onSuccess narrows it to
		// PULL_FROM_START once no more pages remain.
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		requester = new CancelOrderRequest(this);

		// 下拉刷新、上拉加载
		listView.setOnRefreshListener(new ComplainOrderRefreshListener(this));


		adapter = new ComplainOrdersAdapter(this, orders);
		list.setAdapter(adapter);
		// The first request sends the stored uid, pageSize, and the current pageNo (1 on creation)
		// as start_no.
		ComplainOrdersParam param = new ComplainOrdersParam();
		param.setUid(AppPrefs.getUid());
		param.setPage_size(pageSize);
		param.setStart_no(pageNo);
		requester.getComplainOrders(param);
	}

	@Override
	public void onCancelled(int requestId, Object... extras) {
		listView.onRefreshComplete();
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onSuccess(int requestId, Object result, Object... extras) throws Exception {
		listView.onRefreshComplete();
		switch (requestId) {
		// Only this request id is handled; any other id still ends the refresh above but changes
		// nothing.
		case 1245546:
			List<ComplainOrdersModel> data = (List<ComplainOrdersModel>) result;
			if (null != data && data.size() > 0) {
				// page为1进入时都要清空列表
				if (pageNo == 1) {
					orders.clear();
					emptyLayout.setVisibility(View.GONE);
					listView.setVisibility(View.VISIBLE);
				}
				orders.addAll(data);
				adapter.notifyDataSetChanged();
				// 如果获得的数据小于pagesize说明没有下一页
				if (data.size() < pageSize){
					// Example: with pageSize 10, a page of 7 orders is appended and pull-up
					// loading is switched off; a full page of 10 leaves it on, so a later empty
					// page is what ends it.
					listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
				}
			} else {
				// 没有数据时关闭上拉，首页显示空数据提示
				listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
				// A later empty page keeps the orders already loaded on screen; only an empty
				// first page swaps in the no-data layout.
				if (pageNo == 1){
					emptyLayout.setVisibility(View.VISIBLE);
					listView.setVisibility(View.GONE);
				}
			}
		}
	}

	@Override
	public void onError(int requestId, Exception exception, Object... extras) {
		listView.onRefreshComplete();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activity_back_btn:
			finish();
			break;
		default:
			break;
		}
	}
}
