package cn.fendedex.assistant.activity.product.account.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.product.BaseProductActivity;
import cn.fendedex.assistant.activity.product.BaseProductFragment;
import cn.fendedex.assistant.activity.product.Refreshable;
import cn.fendedex.assistant.activity.product.account.GoodsInfoActivity;
import cn.fendedex.assistant.activity.product.account.adapter.ProductInfoAdapter;
import cn.fendedex.assistant.common.FendedexApplication;
import cn.fendedex.assistant.entity.product.ProductListCondition;
import cn.fendedex.assistant.entity.product.ProductListFilter;
import cn.fendedex.assistant.entity.product.ProductListOrder;
import cn.fendedex.assistant.http.HttpRequester;
import cn.fendedex.assistant.http.base.callback.ResultListener;
import cn.fendedex.assistant.http.vo.model.product.ProductInfoModel;
import cn.fendedex.assistant.http.vo.model.product.ProductListModel;
import cn.fendedex.assistant.http.vo.param.product.ProductListRequestParam;
import cn.fendedex.assistant.widget.GridViewWithHeaderAndFooter;
import cn.fendedex.assistant.widget.pulltorefresh.library.PullToRefreshBase;
import cn.fendedex.assistant.widget.pulltorefresh.library.PullToRefreshGridView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * 游戏页的账号tab: 按版本、价格、区服和筛选项查询账号商品, 可按价格排序, 分页加载.
 * filterType 记录展开的筛选面板: 0 无, 1 版本, 2 价格, 3 区服, 4 筛选.
 */
public class GoodsFragment extends BaseProductFragment implements Refreshable, View.OnClickListener,
		AdapterView.OnItemClickListener, ResultListener, GameChannelAccountFragment.OnChannelListener,
		GamePriceSectionFragment.OnSectionListener, GameServerAccountFragment.OnServerSelectListener,
		GoodsPublicFilterFragment.FilterListener {
	private final int pageSize = 20;
	int page = 1;
	int filterType = 0;

	View subtypeFilter;
	View priceFilter;
	View accountFilter;
	View timeFilter;
	PullToRefreshGridView pullToRefresh;
	GridViewWithHeaderAndFooter gridView;
	// 没有更多数据
	View headerView;
	private View emptyView;
	private TextView subtypeTab;
	private TextView priceTab;
	private TextView serverTab;
	private ImageView sortIcon;

	private GameChannelAccountFragment channelFragment;
	private GameServerAccountFragment serverFragment;
	private HttpRequester requester;
	private List<ProductInfoModel> products = new ArrayList<ProductInfoModel>();
	private ProductInfoAdapter adapter;
	private boolean subtypesRequested;
	private Timer timer;

	private String gameId;
	private String subtypeId = "-1";
	private String serverId = "-1";
	private ProductListCondition priceCondition;
	private List<ProductListFilter> filters;
	private List<ProductListOrder> orders = new ArrayList<ProductListOrder>();
	private boolean sortAscending = true;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_game_goods, container, false);
		gameId = getArguments().getString("gameId");
		requester = new HttpRequester(this);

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
		channelFragment.setListener(this);
		((GamePriceSectionFragment) getChildFragmentManager().findFragmentById(R.id.price_section_fragment)).setListener(this);
		serverFragment = (GameServerAccountFragment) getChildFragmentManager().findFragmentById(R.id.server_account_fragment);
		serverFragment.setListener(this);
		((GoodsPublicFilterFragment) getChildFragmentManager().findFragmentById(R.id.public_filter_fragment)).setFilterListener(this);

		pullToRefresh = (PullToRefreshGridView) view.findViewById(R.id.pull_refresh_grid);
		gridView = pullToRefresh.getRefreshableView();
		pullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		headerView = inflater.inflate(R.layout.no_more_data_layout, null);
		headerView.setVisibility(View.GONE);
		gridView.addFooterView(headerView);
		emptyView = inflater.inflate(R.layout.include_no_data, null);
		pullToRefresh.setOnLastItemVisibleListener(new GoodsPullStateListener(this));
		pullToRefresh.setOnRefreshListener(new GoodsRefreshListener(this));
		adapter = new ProductInfoAdapter(getActivity(), products);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(this);

		// 稍后在界面线程中开始下拉刷新, 由刷新监听加载第一页
		timer = new Timer();
		timer.schedule(new RefreshTimerTask(this), 200);
		return view;
	}

	@Override
	public void onDestroyView() {
		timer.cancel();
		super.onDestroyView();
	}

	/**
	 * 加载第page页账号
	 */
	void loadData() {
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
		param.setProduct_type_id("3");
		param.setStart_no(page);
		param.setPage_size(pageSize);
		param.setSel_where(conditions);
		param.setSel_order(orders);
		param.setSel_filter(filters);
		requester.request(0, "product.get_product_list", param, ProductListModel.class);
	}

	@Override
	public void onSuccess(int requestCode, Object result, Object... params) throws Exception {
		pullToRefresh.onRefreshComplete();
		ProductListModel model = (ProductListModel) result;
		if (model == null || model.getGoods_list() == null) {
			return;
		}
		// 第1页替换列表, 之后的页追加
		if (page == 1) {
			products.clear();
		}
		products.addAll(model.getGoods_list());
		page++;
		// 不满一页即为最后一页, 不再上拉加载
		pullToRefresh.setMode(model.getGoods_list().size() < pageSize ? PullToRefreshBase.Mode.PULL_FROM_START
				: PullToRefreshBase.Mode.BOTH);
		pullToRefresh.setEmptyView(products.size() > 0 ? null : emptyView);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onError2(int requestCode, Exception e, Object... params) {
		pullToRefresh.onRefreshComplete();
		if (products.size() == 0) {
			pullToRefresh.setEmptyView(emptyView);
		}
	}

	@Override
	public void onCancelled(int requestCode, Object... params) {
		pullToRefresh.onRefreshComplete();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// 页脚不是商品
		if (position < products.size()) {
			Intent intent = new Intent(getActivity(), GoodsInfoActivity.class);
			intent.putExtra("product_id", products.get(position).product_id);
			intent.putExtra("x", view.getX() + view.getWidth() / 2);
			intent.putExtra("y", view.getY() + view.getHeight() / 2);
			startActivity(intent);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.subtype_tab:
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
			if (filterType != 3) {
				serverFragment.selectArea(gameId, subtypeId);
			}
			showFilter(3, accountFilter);
			break;
		case R.id.filter_tab:
			showFilter(4, timeFilter);
			break;
		case R.id.sort_tab:
			// 价格升序与降序交替
			orders.clear();
			orders.add(new ProductListOrder("price", sortAscending ? "ASC" : "DESC"));
			sortIcon.setImageResource(sortAscending ? R.drawable.indicator_up_icon : R.drawable.indicator_down_icon);
			sortAscending = !sortAscending;
			reload();
			break;
		}
	}

	/**
	 * 展开type对应的面板, 动画结束后隐藏其余面板; 再点同一项则收起.
	 */
	private void showFilter(int type, View panel) {
		if (filterType == type) {
			closeFilters();
			return;
		}
		filterType = type;
		panel.setVisibility(View.VISIBLE);
		Animation animation = new AlphaAnimation(0f, 1f);
		animation.setDuration(200);
		animation.setAnimationListener(new FilterAnimationListener(this));
		panel.startAnimation(animation);
	}

	private void closeFilters() {
		filterType = 0;
		subtypeFilter.setVisibility(View.GONE);
		priceFilter.setVisibility(View.GONE);
		accountFilter.setVisibility(View.GONE);
		timeFilter.setVisibility(View.GONE);
	}

	@Override
	public void onChannelSelected(String channelId, String channelName) {
		subtypeId = channelId;
		subtypeTab.setText(channelName);
		// 换了版本, 区服选择作废
		serverId = "-1";
		serverTab.setText(R.string.area);
		serverFragment.resetSelection();
		reload();
	}

	@Override
	public void onSectionSelected(String label, String value) {
		priceTab.setText(label);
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

	@Override
	public void onServerChosen(String childId, String childName) {
		serverId = childId;
		serverTab.setText(childName);
		reload();
	}

	@Override
	public void onFilterConfirmed(String filterLabels, List<ProductListFilter> select_filter_list) {
		filters = select_filter_list;
		reload();
	}

	@Override
	public void onSpaceClicked() {
		closeFilters();
	}

	@Override
	public void onDismiss() {
		closeFilters();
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
		if (filterType != 0) {
			closeFilters();
		} else {
			((BaseProductActivity) getActivity()).finishActivity();
		}
	}

	@Override
	public void reload() {
		closeFilters();
		page = 1;
		pullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		loadData();
	}

	@Override
	public String getTitle() {
		return FendedexApplication.getInstance().getString(R.string.account);
	}
}
