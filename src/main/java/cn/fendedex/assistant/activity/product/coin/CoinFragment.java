/*
 * Runs the coin tab, where four tab headers open panels for subtype, server, price range and sort
 * order, and each choice is written into the inherited query state before the list reloads. The
 * type, server and price panels are child fragments that report back through listener interfaces,
 * while the sort panel is a plain list built here from a string array. selectedTab is the single
 * open-panel record kept by showTab, closePanels and isPanelOpen, and pageNo reaches the base
 * class through getPageNo and setPageNo. A refresh is started as soon as the view is built.
 */
package cn.fendedex.assistant.activity.product.coin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.product.BaseProductListFragment;
import cn.fendedex.assistant.activity.product.account.adapter.GamePriceSectionAdapter;
import cn.fendedex.assistant.activity.product.account.fragment.GamePriceSectionFragment;
import cn.fendedex.assistant.activity.product.coin.adapter.CoinProductAdapter;
import cn.fendedex.assistant.common.FendedexApplication;
import cn.fendedex.assistant.entity.product.ProductListOrder;
import cn.fendedex.assistant.http.vo.model.product.ProductInfoModel;
import cn.fendedex.assistant.widget.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 游戏页的游戏币tab. selectedTab 记录展开的面板: 0 无, 1 类型, 2 区服, 3 价格, 4 排序.
 */
public class CoinFragment extends BaseProductListFragment implements View.OnClickListener,
		CoinTypeFragment.SubtypeActionListener, CoinServerFragment.ServerActionListener,
		GamePriceSectionFragment.OnSectionListener {
	/**
	 * 类型tab的文字; 只有一种游戏币类型时 CoinTypeFragment 直接写入其名称.
	 */
	static TextView coinTypeView;

	/**
	 * Starts at 1 and is read and written by the base class only through getPageNo and setPageNo.
	 */
	int pageNo = 1;
	int selectedTab = 0;
	/**
	 * Stored in onAttach, which runs before onCreateView, and used there as the context for both
	 * adapters.
	 */
	Activity activity;

	/**
	 * The four panel fields follow the tab codes: type is 1, server 2, price 3 and sort 4.
	 */
	View firstTabView;
	View secondTabView;
	View thirdTabView;
	View fourthTabView;
	PullToRefreshListView refreshListView;
	ListView productListView;
	// 没有更多数据
	View pullHintView;
	private TextView serverTabView;
	private TextView priceTabView;
	private TextView sortTabView;

	private CoinServerFragment serverFragment;
	List<ProductInfoModel> productList = new ArrayList<ProductInfoModel>();
	/**
	 * A row's position doubles as the sort code in onSortSelected, so the string array must list
	 * default, ascending and descending in that order.
	 */
	private List<String> sortLabels;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_game_coin, container, false);

		// The static field keeps this view until onDestroyView sets it back to null, which is why
		// onSubtypeSelected checks it first.
		coinTypeView = (TextView) view.findViewById(R.id.type_tab);
		serverTabView = (TextView) view.findViewById(R.id.server_tab);
		priceTabView = (TextView) view.findViewById(R.id.price_tab);
		sortTabView = (TextView) view.findViewById(R.id.sort_tab);
		coinTypeView.setOnClickListener(this);
		serverTabView.setOnClickListener(this);
		priceTabView.setOnClickListener(this);
		sortTabView.setOnClickListener(this);

		firstTabView = view.findViewById(R.id.type_panel);
		secondTabView = view.findViewById(R.id.server_panel);
		thirdTabView = view.findViewById(R.id.price_panel);
		fourthTabView = view.findViewById(R.id.sort_panel);
		// Only this panel and the four tabs use the fragment as click listener, so onClick's
		// default branch is reached only from the sort panel.
		fourthTabView.setOnClickListener(this);

		CoinTypeFragment typeFragment = (CoinTypeFragment) getChildFragmentManager().findFragmentById(R.id.coin_type_fragment);
		typeFragment.setListener(this);
		serverFragment = (CoinServerFragment) getChildFragmentManager().findFragmentById(R.id.coin_server_fragment);
		serverFragment.setListener(this);
		((GamePriceSectionFragment) getChildFragmentManager().findFragmentById(R.id.coin_price_fragment)).setListener(this);
		// 类型列表先取回来, 只有一种类型时tab上直接显示它
		typeFragment.requestSubtypes();

		sortLabels = Arrays.asList(getResources().getStringArray(R.array.coin_sort_labels));
		ListView sortList = (ListView) view.findViewById(R.id.sort_listview);
		// The price-section adapter is reused here only to draw the sort labels as rows.
		sortList.setAdapter(new GamePriceSectionAdapter(activity, sortLabels));
		sortList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				onSortSelected(position);
			}
		});

		refreshListView = (PullToRefreshListView) view.findViewById(R.id.coin_list);
		productListView = refreshListView.getRefreshableView();
		pullHintView = inflater.inflate(R.layout.no_more_data_layout, null);
		// The footer starts GONE so it takes no space until made visible.
		pullHintView.setVisibility(View.GONE);
		productListView.addFooterView(pullHintView);
		refreshListView.setOnRefreshListener(new CoinRefreshListener(this));
		refreshListView.setOnLastItemVisibleListener(new CoinPullStateListener(this));
		refreshListView.setOnItemClickListener(new CoinItemClickListener(this));
		setUpProductList(inflater, refreshListView, productList, new CoinProductAdapter(activity, productList));

		// The first refresh starts directly here, with no timer.
		refreshListView.setRefreshing();
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Cleared after super so the static field no longer points at the destroyed view.
		coinTypeView = null;
	}

	/**
	 * 加载第pageNo页游戏币商品
	 */
	void loadProducts() {
		requestProducts();
	}

	@Override
	protected String getProductTypeId() {
		return "1";
	}

	@Override
	protected int getPageNo() {
		return pageNo;
	}

	@Override
	protected void setPageNo(int pageNo) {
		this.pageNo = pageNo;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.type_tab:
			showTab(1, firstTabView);
			break;
		case R.id.server_tab:
			// Servers are re-filtered for the current game and subtype only when the server panel
			// is not already open; a tap while it is open only closes it.
			if (selectedTab != 2) {
				serverFragment.setFilter(gameId, subtypeId);
			}
			showTab(2, secondTabView);
			break;
		case R.id.price_tab:
			showTab(3, thirdTabView);
			break;
		case R.id.sort_tab:
			showTab(4, fourthTabView);
			break;
		default:
			// 排序面板的空白处
			closePanels();
			break;
		}
	}

	/**
	 * 展开tab对应的面板, 动画结束后隐藏其余面板; 再点同一项则收起.
	 */
	private void showTab(int tab, View tabView) {
		// Tapping the open tab again closes every panel and sets selectedTab back to 0.
		if (selectedTab == tab) {
			closePanels();
			return;
		}
		selectedTab = tab;
		// selectedTab changes before the fade, so isPanelOpen already reports true while the panel
		// animates in.
		fadeIn(tabView, new CoinAnimationListener(this));
	}

	@Override
	protected boolean isPanelOpen() {
		return selectedTab != 0;
	}

	@Override
	protected void closePanels() {
		// Resetting the code together with hiding all four panels keeps isPanelOpen in step with
		// the screen.
		selectedTab = 0;
		firstTabView.setVisibility(View.GONE);
		secondTabView.setVisibility(View.GONE);
		thirdTabView.setVisibility(View.GONE);
		fourthTabView.setVisibility(View.GONE);
	}

	@Override
	public void onSubtypeSelected(String subtypeId, String subtypeName) {
		// The static label can be null once the view is gone, so it is written only when present.
		if (null != coinTypeView)
			coinTypeView.setText(subtypeName);
		// The old server choice is cleared before the new subtype is applied, and serverTabView is
		// passed along with it.
		serverFragment.resetSelection();
		selectSubtype(subtypeId, serverTabView);
	}

	@Override
	public void onServerSelected(String serverId, String serverName) {
		// The parameter shadows the inherited serverId, so this. is needed to store it before the
		// reload.
		this.serverId = serverId;
		serverTabView.setText(serverName);
		reload();
	}

	@Override
	public void onSectionSelected(String label, String value) {
		priceTabView.setText(label);
		selectPriceSection(label, value);
	}

	/**
	 * 排序: 0 默认, 1 价格从低到高, 2 价格从高到低
	 */
	private void onSortSelected(int position) {
		sortTabView.setText(sortLabels.get(position));
		// Clearing first keeps at most one price order; e.g. position 2 leaves a single ("price",
		// "DESC") entry, and position 0 leaves orders empty.
		orders.clear();
		if (position > 0) {
			orders.add(new ProductListOrder("price", position == 1 ? "ASC" : "DESC"));
		}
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
		return FendedexApplication.getInstance().getString(R.string.youxibi);
	}
}
