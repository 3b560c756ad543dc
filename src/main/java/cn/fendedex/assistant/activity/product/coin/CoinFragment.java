package cn.fendedex.assistant.activity.product.coin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.product.BaseProductActivity;
import cn.fendedex.assistant.activity.product.BaseProductFragment;
import cn.fendedex.assistant.activity.product.Refreshable;
import cn.fendedex.assistant.activity.product.account.adapter.GamePriceSectionAdapter;
import cn.fendedex.assistant.activity.product.account.fragment.GamePriceSectionFragment;
import cn.fendedex.assistant.activity.product.coin.adapter.CoinProductAdapter;
import cn.fendedex.assistant.common.FendedexApplication;
import cn.fendedex.assistant.entity.product.ProductListCondition;
import cn.fendedex.assistant.entity.product.ProductListOrder;
import cn.fendedex.assistant.http.HttpRequester;
import cn.fendedex.assistant.http.base.callback.ResultListener;
import cn.fendedex.assistant.http.vo.model.product.ProductInfoModel;
import cn.fendedex.assistant.http.vo.model.product.ProductListModel;
import cn.fendedex.assistant.http.vo.param.product.ProductListRequestParam;
import cn.fendedex.assistant.widget.pulltorefresh.library.PullToRefreshBase;
import cn.fendedex.assistant.widget.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 游戏页的游戏币tab. selectedTab 记录展开的面板: 0 无, 1 类型, 2 区服, 3 价格, 4 排序.
 */
public class CoinFragment extends BaseProductFragment implements Refreshable, View.OnClickListener,
		ResultListener, CoinTypeFragment.SubtypeActionListener, CoinServerFragment.ServerActionListener,
		GamePriceSectionFragment.OnSectionListener {
	/**
	 * 类型tab的文字; 只有一种游戏币类型时 CoinTypeFragment 直接写入其名称.
	 */
	static TextView coinTypeView;

	private final int pageSize = 20;
	int pageNo = 1;
	int selectedTab = 0;
	Activity activity;

	View firstTabView;
	View secondTabView;
	View thirdTabView;
	View fourthTabView;
	PullToRefreshListView refreshListView;
	ListView productListView;
	// 没有更多数据
	View pullHintView;
	private View emptyView;
	private TextView serverTabView;
	private TextView priceTabView;
	private TextView sortTabView;

	private CoinServerFragment serverFragment;
	private HttpRequester requester;
	List<ProductInfoModel> productList = new ArrayList<ProductInfoModel>();
	private CoinProductAdapter adapter;

	private String gameId;
	private String subtypeId = "-1";
	private String serverId = "-1";
	private ProductListCondition priceCondition;
	private List<ProductListOrder> orders = new ArrayList<ProductListOrder>();
	private List<String> sortLabels;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_game_coin, container, false);
		gameId = getArguments().getString("gameId");
		requester = new HttpRequester(this);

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
		sortList.setAdapter(new GamePriceSectionAdapter(activity, sortLabels));
		sortList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				onSortSelected(position);
			}
		});

		refreshListView = (PullToRefreshListView) view.findViewById(R.id.coin_list);
		productListView = refreshListView.getRefreshableView();
		refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		pullHintView = inflater.inflate(R.layout.no_more_data_layout, null);
		pullHintView.setVisibility(View.GONE);
		productListView.addFooterView(pullHintView);
		emptyView = inflater.inflate(R.layout.include_no_data, null);
		refreshListView.setOnRefreshListener(new CoinRefreshListener(this));
		refreshListView.setOnLastItemVisibleListener(new CoinPullStateListener(this));
		adapter = new CoinProductAdapter(activity, productList);
		productListView.setAdapter(adapter);
		refreshListView.setOnItemClickListener(new CoinItemClickListener(this));

		refreshListView.setRefreshing();
		return view;
	}

	/**
	 * 加载第pageNo页游戏币商品
	 */
	void loadProducts() {
		List<ProductListCondition> conditions = new ArrayList<ProductListCondition>();
		if (!"-1".equals(subtypeId)) {
			conditions.add(new ProductListCondition("product_subtype_id", "EQ", subtypeId));
		}
		if (!"-1".equals(serverId)) {
			conditions.add(new ProductListCondition("server_id", "EQ", serverId));
		}
		if (priceCondition != null) {
			conditions.add(priceCondition);
		}
		ProductListRequestParam param = new ProductListRequestParam();
		param.setGame_id(gameId);
		param.setPackage_code("");
		param.setProduct_type_id("1");
		param.setStart_no(pageNo);
		param.setPage_size(pageSize);
		param.setSel_where(conditions);
		param.setSel_order(orders);
		requester.request(0, "product.get_product_list", param, ProductListModel.class);
	}

	@Override
	public void onSuccess(int requestCode, Object result, Object... params) throws Exception {
		refreshListView.onRefreshComplete();
		ProductListModel model = (ProductListModel) result;
		if (model == null || model.getGoods_list() == null) {
			return;
		}
		if (pageNo == 1) {
			productList.clear();
		}
		productList.addAll(model.getGoods_list());
		pageNo++;
		refreshListView.setMode(model.getGoods_list().size() < pageSize ? PullToRefreshBase.Mode.PULL_FROM_START
				: PullToRefreshBase.Mode.BOTH);
		refreshListView.setEmptyView(productList.size() > 0 ? null : emptyView);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onError2(int requestCode, Exception e, Object... params) {
		refreshListView.onRefreshComplete();
		if (productList.size() == 0) {
			refreshListView.setEmptyView(emptyView);
		}
	}

	@Override
	public void onCancelled(int requestCode, Object... params) {
		refreshListView.onRefreshComplete();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.type_tab:
			showTab(1, firstTabView);
			break;
		case R.id.server_tab:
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
			closeTabs();
			break;
		}
	}

	/**
	 * 展开tab对应的面板, 动画结束后隐藏其余面板; 再点同一项则收起.
	 */
	private void showTab(int tab, View tabView) {
		if (selectedTab == tab) {
			closeTabs();
			return;
		}
		selectedTab = tab;
		tabView.setVisibility(View.VISIBLE);
		Animation animation = new AlphaAnimation(0f, 1f);
		animation.setDuration(200);
		animation.setAnimationListener(new CoinAnimationListener(this));
		tabView.startAnimation(animation);
	}

	private void closeTabs() {
		selectedTab = 0;
		firstTabView.setVisibility(View.GONE);
		secondTabView.setVisibility(View.GONE);
		thirdTabView.setVisibility(View.GONE);
		fourthTabView.setVisibility(View.GONE);
	}

	@Override
	public void onSubtypeSelected(String subtypeId, String subtypeName) {
		this.subtypeId = subtypeId;
		coinTypeView.setText(subtypeName);
		// 换了类型, 区服选择作废
		serverId = "-1";
		serverTabView.setText(R.string.area);
		serverFragment.resetSelection();
		reload();
	}

	@Override
	public void onServerSelected(String serverId, String serverName) {
		this.serverId = serverId;
		serverTabView.setText(serverName);
		reload();
	}

	@Override
	public void onSectionSelected(String label, String value) {
		priceTabView.setText(label);
		if ("-1".equals(value)) {
			priceCondition = null;
		} else if (value.contains(",")) {
			priceCondition = new ProductListCondition("price", "BETWEEN", value);
		} else {
			// 单个数值的上下限只由文案区分: "30元以下", "300元以上"
			String rule = label.endsWith(getString(R.string.yuanyixia)) ? "LT" : "GT";
			priceCondition = new ProductListCondition("price", rule, value);
		}
		reload();
	}

	/**
	 * 排序: 0 默认, 1 价格从低到高, 2 价格从高到低
	 */
	private void onSortSelected(int position) {
		sortTabView.setText(sortLabels.get(position));
		orders.clear();
		if (position > 0) {
			orders.add(new ProductListOrder("price", position == 1 ? "ASC" : "DESC"));
		}
		reload();
	}

	@Override
	public void onDismiss() {
		closeTabs();
	}

	@Override
	public void onSpaceClicked() {
		closeTabs();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		reload();
	}

	/**
	 * 返回键: 先收起展开的面板, 没有面板时关闭页面.
	 */
	@Override
	public void refresh() {
		if (selectedTab != 0) {
			closeTabs();
		} else {
			((BaseProductActivity) activity).finishActivity();
		}
	}

	@Override
	public void reload() {
		closeTabs();
		pageNo = 1;
		refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		loadProducts();
	}

	@Override
	public String getTitle() {
		return FendedexApplication.getInstance().getString(R.string.youxibi);
	}
}
