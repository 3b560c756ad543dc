package cn.fendedex.assistant.activity.product.equipment;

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
import cn.fendedex.assistant.activity.buy.EquipDetailActivity;
import cn.fendedex.assistant.activity.product.BaseProductActivity;
import cn.fendedex.assistant.activity.product.BaseProductFragment;
import cn.fendedex.assistant.activity.product.Refreshable;
import cn.fendedex.assistant.activity.product.equipment.adapter.EquipmentAdapter;
import cn.fendedex.assistant.activity.product.equipment.fragment.EquipTypeFragment;
import cn.fendedex.assistant.activity.product.equipment.fragment.EquipmentServerFragment;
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
import java.util.List;

/**
 * 游戏页的装备tab: 按类型和区服查询装备商品, 可按价格排序, 分页加载.
 */
public class EquipmentFragment extends BaseProductFragment implements Refreshable, View.OnClickListener,
		AdapterView.OnItemClickListener, ResultListener, EquipTypeFragment.OnTypeSelectListener,
		EquipmentServerFragment.OnServerSelectListener {
	/**
	 * 类型tab的文字; 只有一种装备类型时 EquipTypeFragment 直接写入其名称.
	 */
	public static TextView typeTextView;

	private final int pageSize = 20;
	private int pageNo = 1;
	private TextView serverTextView;
	private ImageView sortIcon;
	private View typePanel;
	private View serverPanel;
	private PullToRefreshListView refreshListView;
	private View emptyView;

	private EquipmentServerFragment serverFragment;
	private HttpRequester requester;
	private List<ProductInfoModel> products = new ArrayList<ProductInfoModel>();
	private EquipmentAdapter adapter;

	private String gameId;
	private String subtypeId = "-1";
	private String serverId = "-1";
	private List<ProductListOrder> orders = new ArrayList<ProductListOrder>();
	private boolean sortAscending = true;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_game_equipment, container, false);
		gameId = getArguments().getString("gameId");
		requester = new HttpRequester(this);

		typeTextView = (TextView) view.findViewById(R.id.type_tab);
		serverTextView = (TextView) view.findViewById(R.id.server_tab);
		sortIcon = (ImageView) view.findViewById(R.id.sort_icon);
		typeTextView.setOnClickListener(this);
		serverTextView.setOnClickListener(this);
		view.findViewById(R.id.sort_tab).setOnClickListener(this);
		typePanel = view.findViewById(R.id.type_panel);
		serverPanel = view.findViewById(R.id.server_panel);

		EquipTypeFragment typeFragment = (EquipTypeFragment) getChildFragmentManager().findFragmentById(R.id.equip_type_fragment);
		typeFragment.setListener(this);
		serverFragment = (EquipmentServerFragment) getChildFragmentManager().findFragmentById(R.id.equip_server_fragment);
		serverFragment.setListener(this);
		typeFragment.requestSubtypes();

		refreshListView = (PullToRefreshListView) view.findViewById(R.id.equipment_list);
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
		adapter = new EquipmentAdapter(getActivity(), products);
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
		if (!"-1".equals(serverId)) {
			conditions.add(new ProductListCondition("server_id", "EQ", serverId));
		}
		ProductListRequestParam param = new ProductListRequestParam();
		param.setGame_id(gameId);
		param.setPackage_code("");
		param.setProduct_type_id("2");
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
		refreshListView.onRefreshComplete();
		if (products.size() == 0) {
			refreshListView.setEmptyView(emptyView);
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
			Intent intent = new Intent(getActivity(), EquipDetailActivity.class);
			intent.putExtra("product_id", ((ProductInfoModel) item).product_id);
			startActivity(intent);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.type_tab:
			showPanel(typePanel, serverPanel);
			break;
		case R.id.server_tab:
			if (serverPanel.getVisibility() != View.VISIBLE) {
				serverFragment.setSelectedServer(gameId, subtypeId);
			}
			showPanel(serverPanel, typePanel);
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
	 * 展开panel并收起other; panel已展开时收起.
	 */
	private void showPanel(View panel, View other) {
		other.setVisibility(View.GONE);
		panel.setVisibility(panel.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
	}

	private void closePanels() {
		typePanel.setVisibility(View.GONE);
		serverPanel.setVisibility(View.GONE);
	}

	@Override
	public void onSubtypeSelected(String id, String name) {
		subtypeId = id;
		typeTextView.setText(name);
		// 换了类型, 区服选择作废
		serverId = "-1";
		serverTextView.setText(R.string.area);
		serverFragment.resetServerSelection();
		reload();
	}

	@Override
	public void onServerSelected(String id, String name) {
		serverId = id;
		serverTextView.setText(name);
		reload();
	}

	@Override
	public void onSpaceClicked() {
		closePanels();
	}

	/**
	 * 返回键: 先收起展开的面板, 没有面板时关闭页面.
	 */
	@Override
	public void refresh() {
		if (typePanel.getVisibility() == View.VISIBLE || serverPanel.getVisibility() == View.VISIBLE) {
			closePanels();
		} else {
			((BaseProductActivity) getActivity()).finishActivity();
		}
	}

	@Override
	public void reload() {
		closePanels();
		pageNo = 1;
		refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		loadProducts();
	}

	@Override
	public String getTitle() {
		return FendedexApplication.getInstance().getString(R.string.zhuangbeidaoju);
	}
}
