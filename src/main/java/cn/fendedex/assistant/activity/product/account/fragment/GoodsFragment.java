/*
 * Runs one product tab in which four tab headers open filter panels and a fifth flips the sort
 * order. The panels are child fragments that report channel, price range, server and extra filters
 * back through listener methods, and each choice is written into the inherited query state before
 * the grid reloads. A timer task is scheduled 200 ms after the view is built, and paging goes
 * through page, which the base class reaches only via getPageNo and setPageNo. filterType is the
 * single record of the open panel; showFilter, closePanels, isPanelOpen and the server-tab case of
 * onClick all read or reset it.
 */
package cn.fendedex.assistant.activity.product.account.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.product.BaseProductListFragment;
import cn.fendedex.assistant.activity.product.account.GoodsInfoActivity;
import cn.fendedex.assistant.activity.product.account.adapter.ProductInfoAdapter;
import cn.fendedex.assistant.common.FendedexApplication;
import cn.fendedex.assistant.entity.product.ProductListFilter;
import cn.fendedex.assistant.http.vo.model.product.ProductInfoModel;
import cn.fendedex.assistant.widget.GridViewWithHeaderAndFooter;
import cn.fendedex.assistant.widget.pulltorefresh.library.PullToRefreshGridView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * 游戏页的账号tab: 按版本、价格、区服和筛选项查询账号商品, 可按价格排序, 分页加载.
 * filterType 记录展开的筛选面板: 0 无, 1 版本, 2 价格, 3 区服, 4 筛选.
 */
public class GoodsFragment extends BaseProductListFragment implements View.OnClickListener,
		AdapterView.OnItemClickListener, GameChannelAccountFragment.OnChannelListener,
		GamePriceSectionFragment.OnSectionListener, GameServerAccountFragment.OnServerSelectListener,
		GoodsPublicFilterFragment.FilterListener {
	/**
	 * Starts at 1 and is read and written by the base class only through getPageNo and setPageNo.
	 */
	int page = 1;
	/**
	 * Holds one of the codes from the class comment; showFilter compares against it to choose
	 * between opening and closing, and onClick uses 3 to skip re-querying servers.
	 */
	int filterType = 0;

	View subtypeFilter;
	View priceFilter;
	View accountFilter;
	View timeFilter;
	PullToRefreshGridView pullToRefresh;
	GridViewWithHeaderAndFooter gridView;
	// 没有更多数据
	View headerView;
	private TextView subtypeTab;
	private TextView priceTab;
	private TextView serverTab;

	private GameChannelAccountFragment channelFragment;
	private GameServerAccountFragment serverFragment;
	private List<ProductInfoModel> products = new ArrayList<ProductInfoModel>();
	/**
	 * Set on the first tap of the subtype tab, so the channel list is requested once per fragment
	 * instance; onDestroyView does not reset it.
	 */
	private boolean subtypesRequested;
	/**
	 * Holds the delayed first refresh and is cancelled in onDestroyView.
	 */
	private Timer timer;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_game_goods, container, false);

		subtypeTab = (TextView) view.findViewById(R.id.subtype_tab);
		priceTab = (TextView) view.findViewById(R.id.price_tab);
		serverTab = (TextView) view.findViewById(R.id.server_tab);
		sortIcon = (ImageView) view.findViewById(R.id.sort_icon);
		subtypeTab.setOnClickListener(this);
		priceTab.setOnClickListener(this);
		serverTab.setOnClickListener(this);
		view.findViewById(R.id.filter_tab).setOnClickListener(this);
		view.findViewById(R.id.sort_tab).setOnClickListener(this);

		subtypeFilter = view.findViewById(R.id.subtype_filter);
		priceFilter = view.findViewById(R.id.price_filter);
		accountFilter = view.findViewById(R.id.account_filter);
		timeFilter = view.findViewById(R.id.time_filter);

		// 四个面板里的fragment由布局创建
		channelFragment = (GameChannelAccountFragment) getChildFragmentManager().findFragmentById(R.id.channel_fragment);
		// The results of findFragmentById are used without null checks, so the layout must declare
		// all four fragment ids.
		channelFragment.setListener(this);
		((GamePriceSectionFragment) getChildFragmentManager().findFragmentById(R.id.price_section_fragment)).setListener(this);
		serverFragment = (GameServerAccountFragment) getChildFragmentManager().findFragmentById(R.id.server_account_fragment);
		serverFragment.setListener(this);
		((GoodsPublicFilterFragment) getChildFragmentManager().findFragmentById(R.id.public_filter_fragment)).setFilterListener(this);

		pullToRefresh = (PullToRefreshGridView) view.findViewById(R.id.pull_refresh_grid);
		gridView = pullToRefresh.getRefreshableView();
		// Inflated with a null parent and added as the grid footer; it starts GONE so it takes no
		// space until made visible.
		headerView = inflater.inflate(R.layout.no_more_data_layout, null);
		headerView.setVisibility(View.GONE);
		gridView.addFooterView(headerView);
		pullToRefresh.setOnLastItemVisibleListener(new GoodsPullStateListener(this));
		pullToRefresh.setOnRefreshListener(new GoodsRefreshListener(this));
		gridView.setOnItemClickListener(this);
		// The same products list is handed to both setUpProductList and the adapter, and
		// onItemClick indexes that list.
		setUpProductList(inflater, pullToRefresh, products, new ProductInfoAdapter(getActivity(), products));

		// 稍后在界面线程中开始下拉刷新, 由刷新监听加载第一页
		timer = new Timer();
		timer.schedule(new RefreshTimerTask(this), 200);
		return view;
	}

	@Override
	public void onDestroyView() {
		// Cancelling discards the timer task if it has not run yet, so no refresh is started on a
		// destroyed view.
		timer.cancel();
		super.onDestroyView();
	}

	/**
	 * 加载第page页账号
	 */
	void loadData() {
		requestProducts();
	}

	@Override
	protected String getProductTypeId() {
		// Fixed type id for this tab; the same hook fills the type field of the subtype request in
		// BaseRechargeFragment.
		return "3";
	}

	@Override
	protected int getPageNo() {
		return page;
	}

	@Override
	protected void setPageNo(int pageNo) {
		page = pageNo;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// 页脚不是商品
		if (position < products.size()) {
			Intent intent = new Intent(getActivity(), GoodsInfoActivity.class);
			intent.putExtra("product_id", products.get(position).product_id);
			// Centre of the tapped cell in its parent's coordinates, sent as extras x and y; e.g.
			// getX 100 and width 201 give 100 + 100 = 200.0, because width / 2 is integer division
			// before the float add.
			intent.putExtra("x", view.getX() + view.getWidth() / 2);
			intent.putExtra("y", view.getY() + view.getHeight() / 2);
			startActivity(intent);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.subtype_tab:
			// The channel list is fetched only on the first open; later taps reuse whatever
			// channelFragment already holds.
			if (!subtypesRequested) {
				subtypesRequested = true;
				channelFragment.requestSubtypes(gameId);
			}
			showFilter(1, subtypeFilter);
			break;
		case R.id.price_tab:
			showFilter(2, priceFilter);
			break;
		case R.id.server_tab:
			// Servers are re-queried for the current game and subtype only when the server panel
			// is not already open; a tap while it is open just closes it through showFilter.
			if (filterType != 3) {
				serverFragment.selectArea(gameId, subtypeId);
			}
			showFilter(3, accountFilter);
			break;
		case R.id.filter_tab:
			showFilter(4, timeFilter);
			break;
		case R.id.sort_tab:
			toggleSort();
			break;
		}
	}

	/**
	 * 展开type对应的面板, 动画结束后隐藏其余面板; 再点同一项则收起.
	 */
	private void showFilter(int type, View panel) {
		// A second tap on the open tab closes everything and leaves filterType at 0; e.g. open
		// price (2), tap price again, and no panel remains.
		if (filterType == type) {
			closePanels();
			return;
		}
		filterType = type;
		// filterType is set before the fade starts, so isPanelOpen already reports true during the
		// animation.
		fadeIn(panel, new FilterAnimationListener(this));
	}

	@Override
	protected boolean isPanelOpen() {
		return filterType != 0;
	}

	@Override
	protected void closePanels() {
		// Resetting the code together with hiding every panel keeps isPanelOpen and the next
		// showFilter call in step with what is on screen.
		filterType = 0;
		subtypeFilter.setVisibility(View.GONE);
		priceFilter.setVisibility(View.GONE);
		accountFilter.setVisibility(View.GONE);
		timeFilter.setVisibility(View.GONE);
	}

	@Override
	public void onChannelSelected(String channelId, String channelName) {
		subtypeTab.setText(channelName);
		// The old server choice is cleared before the new subtype is applied, and serverTab is
		// passed along with it to the base class.
		serverFragment.resetSelection();
		selectSubtype(channelId, serverTab);
	}

	@Override
	public void onSectionSelected(String label, String value) {
		priceTab.setText(label);
		selectPriceSection(label, value);
	}

	@Override
	public void onServerChosen(String childId, String childName) {
		// serverId is inherited state and is stored before reload, so the reload runs with the new
		// server.
		serverId = childId;
		serverTab.setText(childName);
		reload();
	}

	@Override
	public void onFilterConfirmed(String filterLabels, List<ProductListFilter> select_filter_list) {
		// filterLabels is not used; the selected list replaces the inherited filters by reference,
		// and then the list reloads.
		filters = select_filter_list;
		reload();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Reloads after any result, whatever requestCode or resultCode is.
		reload();
	}

	@Override
	public String getTitle() {
		// Read through the application instance, so the title does not depend on an attached
		// activity.
		return FendedexApplication.getInstance().getString(R.string.account);
	}
}
