package cn.fendedex.assistant.activity.product.recharge.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.product.BaseProductActivity;
import cn.fendedex.assistant.activity.product.BaseProductFragment;
import cn.fendedex.assistant.activity.product.Refreshable;
import cn.fendedex.assistant.activity.product.recharge.adapter.RechargeListAdapter;
import cn.fendedex.assistant.activity.product.recharge.adapter.SubtypeAdapter;
import cn.fendedex.assistant.entity.product.ProductListCondition;
import cn.fendedex.assistant.entity.product.ProductListOrder;
import cn.fendedex.assistant.http.HttpRequester;
import cn.fendedex.assistant.http.base.callback.ResultListener;
import cn.fendedex.assistant.http.vo.model.product.ProductInfoModel;
import cn.fendedex.assistant.http.vo.model.product.ProductListModel;
import cn.fendedex.assistant.http.vo.model.product.ProductSubtypeModel;
import cn.fendedex.assistant.http.vo.param.product.ProductListRequestParam;
import cn.fendedex.assistant.http.vo.param.product.ProductSubtypeRequestParam;
import cn.fendedex.assistant.widget.pulltorefresh.library.PullToRefreshBase;
import cn.fendedex.assistant.widget.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 首充号、首充号续充、代充三个tab共用: 按渠道查询该类充值商品, 可按价格排序, 分页加载, 点击进入详情.
 */
abstract class BaseRechargeFragment extends BaseProductFragment implements Refreshable, View.OnClickListener,
		AdapterView.OnItemClickListener, ResultListener {
	private static final int REQ_PRODUCTS = 0;
	private static final int REQ_SUBTYPES = 1;
	private final int pageSize = 20;
	private int pageNo = 1;

	private TextView channelTab;
	private ImageView sortIcon;
	private View channelPanel;
	private PullToRefreshListView refreshListView;
	private View emptyView;
	protected View mineButton;

	private HttpRequester requester;
	private List<ProductInfoModel> products = new ArrayList<ProductInfoModel>();
	private RechargeListAdapter adapter;
	private List<ProductSubtypeModel.SubtypeInfo> subtypes = new ArrayList<ProductSubtypeModel.SubtypeInfo>();
	private SubtypeAdapter subtypeAdapter;
	private boolean subtypesRequested;

	private String gameId;
	private String subtypeId = "-1";
	private List<ProductListOrder> orders = new ArrayList<ProductListOrder>();
	private boolean sortAscending = true;

	/** 商品类型: 4 首充号, 5 首充号续充, 6 代充 */
	protected abstract String getProductTypeId();

	/** 从渠道列表回复中取本类的渠道 */
	protected abstract List<ProductSubtypeModel.SubtypeInfo> getSubtypes(ProductSubtypeModel model);

	/** 商品详情页 */
	protected abstract Class<?> getDetailActivity();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_recharge, container, false);
		gameId = getArguments().getString("gameId");
		requester = new HttpRequester(this);

		channelTab = (TextView) view.findViewById(R.id.channel_tab);
		channelTab.setOnClickListener(this);
		view.findViewById(R.id.sort_tab).setOnClickListener(this);
		sortIcon = (ImageView) view.findViewById(R.id.sort_icon);
		mineButton = view.findViewById(R.id.my_sc_button);
		channelPanel = view.findViewById(R.id.channel_panel);
		channelPanel.setOnClickListener(this);

		// 第一项为"全部"
		ProductSubtypeModel.SubtypeInfo all = new ProductSubtypeModel.SubtypeInfo();
		all.setId("-1");
		all.setName(getString(R.string.quanbu));
		subtypes.add(all);
		ListView channelList = (ListView) view.findViewById(R.id.channel_listview);
		subtypeAdapter = new SubtypeAdapter(getActivity(), subtypes);
		channelList.setAdapter(subtypeAdapter);
		channelList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				subtypeId = subtypes.get(position).getId();
				channelTab.setText(subtypes.get(position).getName());
				reload();
			}
		});

		refreshListView = (PullToRefreshListView) view.findViewById(R.id.recharge_list);
		ListView listView = refreshListView.getRefreshableView();
		refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		emptyView = inflater.inflate(R.layout.include_no_data, null);
		refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				pageNo = 1;
				loadProducts();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				loadProducts();
			}
		});
		adapter = new RechargeListAdapter(getActivity(), products);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);

		refreshListView.setRefreshing();
		return view;
	}

	private void loadProducts() {
		List<ProductListCondition> conditions = new ArrayList<ProductListCondition>();
		if (!"-1".equals(subtypeId)) {
			conditions.add(new ProductListCondition("product_subtype_id", "EQ", subtypeId));
		}
		ProductListRequestParam param = new ProductListRequestParam();
		param.setGame_id(gameId);
		param.setPackage_code("");
		param.setProduct_type_id(getProductTypeId());
		param.setStart_no(pageNo);
		param.setPage_size(pageSize);
		param.setSel_where(conditions);
		param.setSel_order(orders);
		requester.request(REQ_PRODUCTS, "product.get_product_list", param, ProductListModel.class);
	}

	@Override
	public void onSuccess(int requestCode, Object result, Object... params) throws Exception {
		if (requestCode == REQ_SUBTYPES) {
			List<ProductSubtypeModel.SubtypeInfo> list = result == null ? null : getSubtypes((ProductSubtypeModel) result);
			if (list != null) {
				subtypes.subList(1, subtypes.size()).clear();
				subtypes.addAll(list);
				subtypeAdapter.notifyDataSetChanged();
			}
			return;
		}
		refreshListView.onRefreshComplete();
		ProductListModel model = (ProductListModel) result;
		if (model == null || model.getGoods_list() == null) {
			return;
		}
		if (pageNo == 1) {
			products.clear();
		}
		products.addAll(model.getGoods_list());
		pageNo++;
		refreshListView.setMode(model.getGoods_list().size() < pageSize ? PullToRefreshBase.Mode.PULL_FROM_START
				: PullToRefreshBase.Mode.BOTH);
		refreshListView.setEmptyView(products.size() > 0 ? null : emptyView);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onError2(int requestCode, Exception e, Object... params) {
		if (requestCode == REQ_PRODUCTS) {
			refreshListView.onRefreshComplete();
			if (products.size() == 0) {
				refreshListView.setEmptyView(emptyView);
			}
		}
	}

	@Override
	public void onCancelled(int requestCode, Object... params) {
		refreshListView.onRefreshComplete();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// 列表的页眉页脚不是商品
		Object item = parent.getItemAtPosition(position);
		if (item instanceof ProductInfoModel) {
			Intent intent = new Intent(getActivity(), getDetailActivity());
			intent.putExtra("product_id", ((ProductInfoModel) item).product_id);
			startActivity(intent);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.channel_tab:
			if (!subtypesRequested) {
				subtypesRequested = true;
				ProductSubtypeRequestParam param = new ProductSubtypeRequestParam();
				param.setPackage_code("");
				param.setGame_id(gameId);
				param.setType(getProductTypeId());
				requester.request(REQ_SUBTYPES, "product.get_product_subtype", param, ProductSubtypeModel.class);
			}
			channelPanel.setVisibility(channelPanel.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
			break;
		case R.id.sort_tab:
			// 价格升序与降序交替
			orders.clear();
			orders.add(new ProductListOrder("price", sortAscending ? "ASC" : "DESC"));
			sortIcon.setImageResource(sortAscending ? R.drawable.indicator_up_icon : R.drawable.indicator_down_icon);
			sortAscending = !sortAscending;
			reload();
			break;
		case R.id.channel_panel:
			channelPanel.setVisibility(View.GONE);
			break;
		}
	}

	/**
	 * 返回键: 先收起渠道面板, 没有面板时关闭页面.
	 */
	@Override
	public void refresh() {
		if (channelPanel.getVisibility() == View.VISIBLE) {
			channelPanel.setVisibility(View.GONE);
		} else {
			((BaseProductActivity) getActivity()).finishActivity();
		}
	}

	@Override
	public void reload() {
		channelPanel.setVisibility(View.GONE);
		pageNo = 1;
		refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		loadProducts();
	}
}
