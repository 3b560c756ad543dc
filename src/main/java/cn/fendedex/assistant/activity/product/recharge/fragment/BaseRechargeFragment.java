/*
 * Backs the recharge tabs with a channel panel and a sort toggle over a pull-to-refresh product
 * list. Subclasses choose which channels to take from a subtype reply and which detail screen a
 * row opens. The channel list is requested on the first tap of the channel tab under REQ_SUBTYPES,
 * and onSuccess routes that code to the channel list while every other code goes to the base
 * class. Index 0 of subtypes holds a fixed all entry with id "-1", and a channel pick writes
 * subtypeId before reloading.
 */
package cn.fendedex.assistant.activity.product.recharge.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.product.BaseProductListFragment;
import cn.fendedex.assistant.activity.product.recharge.adapter.RechargeListAdapter;
import cn.fendedex.assistant.activity.product.recharge.adapter.SubtypeAdapter;
import cn.fendedex.assistant.http.vo.model.product.ProductInfoModel;
import cn.fendedex.assistant.http.vo.model.product.ProductSubtypeModel;
import cn.fendedex.assistant.http.vo.param.product.ProductSubtypeRequestParam;
import cn.fendedex.assistant.widget.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 首充号、首充号续充、代充三个tab共用: 按渠道查询该类充值商品, 可按价格排序, 分页加载, 点击进入详情.
 */
abstract class BaseRechargeFragment extends BaseProductListFragment implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	/**
	 * Request code that marks the subtype reply in onSuccess; any other code is handled by the
	 * base class.
	 */
	private static final int REQ_SUBTYPES = 1;

	private TextView channelTab;
	private View channelPanel;
	/**
	 * Protected so subclasses can reach it; this class only looks it up.
	 */
	protected View mineButton;

	private List<ProductInfoModel> products = new ArrayList<ProductInfoModel>();
	/**
	 * Index 0 is the all entry, and onSuccess replaces only the entries after it.
	 */
	private List<ProductSubtypeModel.SubtypeInfo> subtypes = new ArrayList<ProductSubtypeModel.SubtypeInfo>();
	private SubtypeAdapter subtypeAdapter;
	/**
	 * Guards the subtype request so it is sent once per fragment instance, even when the view is
	 * recreated.
	 */
	private boolean subtypesRequested;

	/** 从渠道列表回复中取本类的渠道 */
	protected abstract List<ProductSubtypeModel.SubtypeInfo> getSubtypes(ProductSubtypeModel model);

	/** 商品详情页 */
	protected abstract Class<?> getDetailActivity();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_recharge, container, false);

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
		// The list outlives the view, so on a recreated view it already holds all plus any fetched
		// channels, and no second all entry is added.
		if (subtypes.isEmpty()) {
			subtypes.add(all);
		}
		ListView channelList = (ListView) view.findViewById(R.id.channel_listview);
		subtypeAdapter = new SubtypeAdapter(getActivity(), subtypes);
		channelList.setAdapter(subtypeAdapter);
		channelList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				// The list view has no header, so its rows line up with subtypes; choosing all
				// sets subtypeId to "-1".
				subtypeId = subtypes.get(position).getId();
				channelTab.setText(subtypes.get(position).getName());
				reload();
			}
		});

		PullToRefreshListView refreshListView = (PullToRefreshListView) view.findViewById(R.id.recharge_list);
		refreshListView.setOnRefreshListener(newRefreshListener());
		refreshListView.setOnItemClickListener(this);
		setUpProductList(inflater, refreshListView, products, new RechargeListAdapter(getActivity(), products));

		refreshListView.setRefreshing();
		return view;
	}

	@Override
	public void onSuccess(int requestCode, Object result, Object... params) throws Exception {
		if (requestCode == REQ_SUBTYPES) {
			// A null result, or a null list from the subclass, leaves the channel list untouched.
			List<ProductSubtypeModel.SubtypeInfo> list = result == null ? null : getSubtypes((ProductSubtypeModel) result);
			if (list != null) {
				// Drops everything after all and appends the reply; e.g. [all, A, B] with reply
				// [C] becomes [all, C].
				subtypes.subList(1, subtypes.size()).clear();
				subtypes.addAll(list);
				subtypeAdapter.notifyDataSetChanged();
			}
			// The subtype reply stops here and never reaches the base class handler.
			return;
		}
		super.onSuccess(requestCode, result, params);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		openProduct(parent, position, getDetailActivity());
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
				// The reply comes back to onSuccess under REQ_SUBTYPES.
				requester.request(REQ_SUBTYPES, "product.get_product_subtype", param, ProductSubtypeModel.class);
			}
			// The panel toggles on every tap, whether or not the request was just sent.
			channelPanel.setVisibility(channelPanel.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
			break;
		case R.id.sort_tab:
			toggleSort();
			break;
		case R.id.channel_panel:
			// Tapping the panel outside its list hides it.
			channelPanel.setVisibility(View.GONE);
			break;
		}
	}

	/**
	 * 返回键先收起的只有渠道面板
	 */
	@Override
	protected boolean isPanelOpen() {
		return channelPanel.getVisibility() == View.VISIBLE;
	}

	@Override
	protected void closePanels() {
		channelPanel.setVisibility(View.GONE);
	}
}
