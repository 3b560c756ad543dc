/*
 * Floating panel that lists the member's own products under four status tabs, loaded page by page
 * from product.get_my_product_list. selectTab sets currentTab and calls listView.setRefreshing.
 * The refresh listener sets that tab's page counter and calls loadList. The reply comes back to
 * onSuccess or onError, which match it to the tab by subtracting the tab's offset from the request
 * id. The ProductActionListener methods reload the list or switch tabs after a product is listed
 * or delisted.
 */
package cn.fendedex.assistant.floatview.productmanager;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.publish.manager.ProductActionListener;
import cn.fendedex.assistant.floatview.adapter.ProductManagerAdapter;
import cn.fendedex.assistant.floatview.base.FvBaseView;
import cn.fendedex.assistant.http.HttpRequester;
import cn.fendedex.assistant.http.base.callback.ResultListener;
import cn.fendedex.assistant.http.vo.model.product.GoodsManagerModel;
import cn.fendedex.assistant.http.vo.model.product.MyProductInfoModel;
import cn.fendedex.assistant.http.vo.param.product.GoodsManagerParam;
import cn.fendedex.assistant.util.AppPrefs;
import cn.fendedex.assistant.widget.pulltorefresh.library.PullToRefreshBase;
import cn.fendedex.assistant.widget.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

/**
 * Four product tabs share one list view; each tab requests with the base id plus its own offset.
 * Each tab has its own page counter, item list and adapter, and the adapter is built only after
 * the tab's first successful load.
 */
public class FvViewProManager extends FvBaseView implements View.OnClickListener,
		ProductActionListener, ResultListener {
	/**
	 * Status values that buildParam sends, one per tab; they do not follow the tab order, e.g. the
	 * has-fall tab sends -1 and the review tab sends 2.
	 */
	private static final int STATUS_SELLING = 0;// 出售中
	private static final int STATUS_HAS_SELL = 1;// 已成交
	private static final int STATUS_HAS_FALL = -1;// 已流拍
	private static final int STATUS_REVIEW = 2;// 出售中(待审核)

	@SuppressWarnings("unchecked")
	private PullToRefreshListView listView;
	private ListView productList;

	private TextView sellingTab;
	private TextView hasSellTab;
	private TextView hasFallTab;
	private TextView reviewTab;
	private TextView closeButton;

	private TextView noDataView;
	private Context context;

	/**
	 * Holds a tab view id, not an index. It starts at 0, and initViews sets it to txt_selling
	 * before the first load builds its request.
	 */
	int currentTab = 0;

	/**
	 * One-based page number for each tab, sent by buildParam as start_no. ProductRefreshListener
	 * resets or increments it, and onError steps it back. A value of 1 also tells onSuccess to
	 * replace the tab's items instead of appending to them.
	 */
	int sellingPage = 1;
	int hasSellPage = 1;
	int hasFallPage = 1;
	int reviewPage = 1;

	// 一页多少项，该页产品小于这个值，不显示加载更多
	private int pageSize = 10;

	/**
	 * One requester for all tabs, with this object as its listener, so replies are told apart only
	 * by their task id.
	 */
	private HttpRequester httpTask = new HttpRequester(this);

	/**
	 * Each adapter stays null until its tab's first successful reply, and selectTab reads null as
	 * "nothing loaded yet".
	 */
	private ProductManagerAdapter sellingAdapter;
	private ProductManagerAdapter hasSellAdapter;
	private ProductManagerAdapter hasFallAdapter;
	private ProductManagerAdapter reviewAdapter;
	/**
	 * Each list is the backing data of its tab's adapter, so it is cleared and filled in place and
	 * never replaced.
	 */
	private ArrayList<MyProductInfoModel> sellingItems = new ArrayList<>();
	private ArrayList<MyProductInfoModel> hasSellItems = new ArrayList<>();
	private ArrayList<MyProductInfoModel> hasFallItems = new ArrayList<>();
	private ArrayList<MyProductInfoModel> reviewItems = new ArrayList<>();

	private View noMoreView;
	/**
	 * Must equal the literal case in onSuccess, which ignores responses not sent for the current tab.
	 */
	private final int taskId = 232365;
	/**
	 * Attached to the list in initViews; it writes the package-private page counters and then
	 * calls loadList.
	 */
	PullToRefreshBase.OnRefreshListener2<ListView> refreshListener;

	public FvViewProManager(Context context) {
		super(context);
		refreshListener = new ProductRefreshListener(this);
		this.context = context;
	}

	/**
	 * The order matters: initViews must set up the views and currentTab before loadList builds the
	 * first request.
	 */
	@Override
	public void initContent() {
		setContentLayout(R.layout.fv_view_promanager);
		initViews();

		loadList();
	}

	/**
	 * Example: on the has-fall tab the request id is 232365 + 2 = 232367, and buildParam reads
	 * that tab's page counter and status.
	 */
	final void loadList() {
		httpTask.request(taskId + requestOffset(currentTab), "product.get_my_product_list", buildParam(), GoodsManagerModel.class);
	}

	/**
	 * Maps a tab id to an offset from 0 to 3; the selling tab and any unknown id both give 0.
	 */
	private static int requestOffset(int tab) {
		switch (tab) {
		case R.id.txt_has_sell:
			return 1;
		case R.id.txt_has_fall:
			return 2;
		case R.id.txt_shenheing:
			return 3;
		default:
			return 0;
		}
	}

	@SuppressWarnings("static-access")
	private GoodsManagerParam buildParam() {
		// These defaults (selling status, page 1) are sent when currentTab matches no tab. The
		// stored member info must already exist, because its uid is read without a check.
		int status = STATUS_SELLING;
		int startNo = 1;
		switch (currentTab) {
		case R.id.txt_selling:
			startNo = sellingPage;
			status = STATUS_SELLING;
			break;
		case R.id.txt_has_sell:
			startNo = hasSellPage;
			status = STATUS_HAS_SELL;
			break;
		case R.id.txt_has_fall:
			startNo = hasFallPage;
			status = STATUS_HAS_FALL;
			break;
		case R.id.txt_shenheing:
			startNo = reviewPage;
			status = STATUS_REVIEW;
			break;
		}

		GoodsManagerParam param = new GoodsManagerParam();
		param.setUid(AppPrefs.getMemberInfo().getUid());
		param.setStart_no(startNo);
		param.setPage_size(pageSize);
		param.setStatus(status);
		return param;
	}

	/**
	 * currentTab is set without calling selectTab, so no tab colours change at startup.
	 */
	@SuppressWarnings("unchecked")
	private void initViews() {
		closeButton = (TextView) findViewById(R.id.fv_close);
		closeButton.setOnClickListener(this);

		sellingTab = (TextView) findViewById(R.id.txt_selling);
		hasSellTab = (TextView) findViewById(R.id.txt_has_sell);
		hasFallTab = (TextView) findViewById(R.id.txt_has_fall);
		reviewTab = (TextView) findViewById(R.id.txt_shenheing);

		sellingTab.setOnClickListener(this);
		hasSellTab.setOnClickListener(this);
		hasFallTab.setOnClickListener(this);
		reviewTab.setOnClickListener(this);
		currentTab = R.id.txt_selling;

		// 商品列表初始设置
		noDataView = (TextView) findViewById(R.id.no_data_view);
		listView = (PullToRefreshListView) findViewById(R.id.lv_pro_manager);
		// noDataView stands in for the list while it has no items.
		listView.setEmptyView(noDataView);
		productList = (ListView) listView.getRefreshableView();
		listView.setScrollingWhileRefreshingEnabled(true);
		// Both pull directions are on at first; onSuccess narrows this to pull-from-start after a
		// short page.
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.setOnRefreshListener(refreshListener);
		noMoreView = LayoutInflater.from(context).inflate(
				R.layout.no_more_data_layout, null);
		// The notice is wrapped and added as a footer once, so later code only toggles
		// noMoreView's visibility and never adds or removes the footer.
		LinearLayout wrapper = new LinearLayout(context);
		wrapper.addView(noMoreView, new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		productList.addFooterView(wrapper);
		noMoreView.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fv_close:
			close();
			break;
		case R.id.txt_selling:
			selectTab(R.id.txt_selling);
			break;
		case R.id.txt_has_sell: {
			selectTab(R.id.txt_has_sell);
		}
			break;
		case R.id.txt_has_fall: {

			selectTab(R.id.txt_has_fall);
		}
			break;
		case R.id.txt_shenheing: {
			selectTab(R.id.txt_shenheing);
		}
			break;
		default:
			break;
		}
	}

	/**
	 * Highlights the chosen tab and dims the other three. Shows that tab's adapter if it already
	 * exists, then always calls listView.setRefreshing().
	 */
	private void selectTab(int tab) {
		currentTab = tab;
		// A load still running for the earlier tab must not stop this tab's own load.
		listView.onRefreshComplete();
		// 更新UI
		switch (tab) {
		case R.id.txt_selling:
			sellingTab.setBackgroundColor(0xcc333333);
			sellingTab.setTextColor(getResources().getColor(R.color.white));
			hasSellTab.setBackgroundColor(0x55222222);
			hasSellTab.setTextColor(getResources().getColor(R.color.rgb999999));
			hasFallTab.setBackgroundColor(0x55222222);
			hasFallTab.setTextColor(getResources().getColor(R.color.rgb999999));
			reviewTab.setBackgroundColor(0x55222222);
			reviewTab.setTextColor(getResources().getColor(R.color.rgb999999));
			// When this tab has no adapter yet, the list keeps showing the previous tab's adapter
			// until this tab's first reply attaches its own.
			if (sellingAdapter == null) {
				listView.setRefreshing();
			} else {
				productList.setAdapter(sellingAdapter);
			}
			break;
		case R.id.txt_has_sell:
			hasSellTab.setBackgroundColor(0xcc333333);
			hasSellTab.setTextColor(getResources().getColor(R.color.white));
			sellingTab.setBackgroundColor(0x55222222);
			sellingTab.setTextColor(getResources().getColor(R.color.rgb999999));
			hasFallTab.setBackgroundColor(0x55222222);
			hasFallTab.setTextColor(getResources().getColor(R.color.rgb999999));
			reviewTab.setBackgroundColor(0x55222222);
			reviewTab.setTextColor(getResources().getColor(R.color.rgb999999));
			if (hasSellAdapter == null) {
				listView.setRefreshing();
			} else {
				productList.setAdapter(hasSellAdapter);
			}
			break;
		case R.id.txt_has_fall:
			hasFallTab.setBackgroundColor(0xcc333333);
			hasFallTab.setTextColor(getResources().getColor(R.color.white));
			hasSellTab.setBackgroundColor(0x55222222);
			hasSellTab.setTextColor(getResources().getColor(R.color.rgb999999));
			sellingTab.setBackgroundColor(0x55222222);
			sellingTab.setTextColor(getResources().getColor(R.color.rgb999999));
			reviewTab.setBackgroundColor(0x55222222);
			reviewTab.setTextColor(getResources().getColor(R.color.rgb999999));
			if (hasFallAdapter == null) {
				listView.setRefreshing();
			} else {
				productList.setAdapter(hasFallAdapter);
			}
			break;
		case R.id.txt_shenheing:
			reviewTab.setBackgroundColor(0xcc333333);
			reviewTab.setTextColor(getResources().getColor(R.color.white));
			hasSellTab.setBackgroundColor(0x55222222);
			hasSellTab.setTextColor(getResources().getColor(R.color.rgb999999));
			hasFallTab.setBackgroundColor(0x55222222);
			hasFallTab.setTextColor(getResources().getColor(R.color.rgb999999));
			sellingTab.setBackgroundColor(0x55222222);
			sellingTab.setTextColor(getResources().getColor(R.color.rgb999999));
			if (reviewAdapter == null) {
				listView.setRefreshing();
			} else {
				productList.setAdapter(reviewAdapter);
			}
			break;
		default:
			break;
		}

		listView.setRefreshing();
	}

	/**
	 * Only stops the refresh indicator; the page counters keep their values.
	 */
	@Override
	public void onCancelled(int taskId, Object... args) {
		listView.onRefreshComplete();
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onSuccess(int taskId, Object resultObj, Object... args)
			throws Exception {
		listView.onRefreshComplete();
		// Example: on the has-sell tab, a reply with id 232366 gives 232366 - 1 = 232365 and is
		// handled. A late reply for the selling tab (232365) gives 232364 and falls through.
		switch (taskId - requestOffset(currentTab)) {
		case 232365:
			// Any other result type leaves both the list and the pull mode unchanged.
			if (resultObj != null && resultObj instanceof GoodsManagerModel) {
				GoodsManagerModel data = (GoodsManagerModel) resultObj;

				// A page shorter than pageSize counts as the last one. With a pageSize of 10, a
				// page of 7 items turns off pull-up and shows the footer. A full page of 10 keeps
				// both directions, so one more pull-up can return an empty page.
				if (data.getData().size() < pageSize) {
					listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
					noMoreView.setVisibility(View.VISIBLE);
				} else {
					listView.setMode(PullToRefreshBase.Mode.BOTH);
					noMoreView.setVisibility(View.GONE);
				}

				// Only responses sent for the current tab reach here, so they are routed by it.
				switch (currentTab) {
				case R.id.txt_selling:
					// Page 1 means a reload, so the old items are dropped before the reply is
					// added; later pages append.
					if (sellingPage == 1) {
						sellingItems.clear();
					}
					sellingItems.addAll(data.getData());
					// The first reply creates the adapter over the tab's list and attaches it.
					// Later replies only notify the adapter, because it already wraps the same
					// list.
					if (sellingAdapter == null) {
						sellingAdapter = new ProductManagerAdapter(context, sellingItems, this, this);
						productList.setAdapter(sellingAdapter);
					} else {
						sellingAdapter.notifyDataSetChanged();
					}
					break;
				case R.id.txt_has_sell:
					if (hasSellPage == 1) {
						hasSellItems.clear();
					}
					hasSellItems.addAll(data.getData());
					if (hasSellAdapter == null) {
						hasSellAdapter = new ProductManagerAdapter(context, hasSellItems, this, this);
						productList.setAdapter(hasSellAdapter);
					} else {
						hasSellAdapter.notifyDataSetChanged();
					}
					break;
				case R.id.txt_has_fall:
					if (hasFallPage == 1) {
						hasFallItems.clear();
					}
					hasFallItems.addAll(data.getData());
					if (hasFallAdapter == null) {
						hasFallAdapter = new ProductManagerAdapter(context, hasFallItems, this, this);
						productList.setAdapter(hasFallAdapter);
					} else {
						hasFallAdapter.notifyDataSetChanged();
					}
					break;
				case R.id.txt_shenheing:
					if (reviewPage == 1) {
						reviewItems.clear();
					}
					reviewItems.addAll(data.getData());
					if (reviewAdapter == null) {
						reviewAdapter = new ProductManagerAdapter(context, reviewItems, this, this);
						productList.setAdapter(reviewAdapter);
					} else {
						reviewAdapter.notifyDataSetChanged();
					}
					break;
				default:
					break;
				}
			}
			break;
		}
	}

	@Override
	public void onError(int taskId, Exception e, Object... args) {
		listView.onRefreshComplete();
		AppHelper.showToast(e.getMessage());
		// 加载更多失败时退回页码, 下次重新请求该页
		if (taskId - requestOffset(currentTab) == this.taskId) {
			// This branch runs only when the failed request was for the tab still shown, so an
			// error from an earlier tab cannot move this tab's page back.
			switch (currentTab) {
			case R.id.txt_selling:
				// Example: a failed pull-up for page 3 sets the counter back to 2, so the next
				// pull-up asks for page 3 again. A failed page-1 load stays at 1.
				sellingPage = Math.max(1, sellingPage - 1);
				break;
			case R.id.txt_has_sell:
				hasSellPage = Math.max(1, hasSellPage - 1);
				break;
			case R.id.txt_has_fall:
				hasFallPage = Math.max(1, hasFallPage - 1);
				break;
			case R.id.txt_shenheing:
				reviewPage = Math.max(1, reviewPage - 1);
				break;
			}
		}
	}

	/**
	 * After a product is delisted, the list is set refreshing again. The page counter is not reset
	 * here.
	 */
	@Override
	public void onRemoveConfirmed() {
		listView.setRefreshing();
	}

	/**
	 * A listing that needs no review switches to the selling tab, and a listing awaiting review
	 * (below) switches to the review tab.
	 */
	@Override
	public void onPublishWithoutVerify() {
		selectTab(R.id.txt_selling);
	}

	@Override
	public void onPublishWithVerify() {
		selectTab(R.id.txt_shenheing);
	}
}
