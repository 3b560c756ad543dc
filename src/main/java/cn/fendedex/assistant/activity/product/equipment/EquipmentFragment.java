/*
 * Runs the equipment tab with two filter panels, type and server, plus a sort toggle over a
 * pull-to-refresh list. The open panel is not tracked in a field here; showPanel, isPanelOpen and
 * the server-tab check all decide from the panels' own visibility. Type and server picks from the
 * child fragments are written into the inherited query state and trigger a reload, and a tapped
 * row opens EquipDetailActivity through openProduct. Page handling is left to the base class,
 * since neither getPageNo nor setPageNo is overridden here.
 */
package cn.fendedex.assistant.activity.product.equipment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.buy.EquipDetailActivity;
import cn.fendedex.assistant.activity.product.BaseProductListFragment;
import cn.fendedex.assistant.activity.product.equipment.adapter.EquipmentAdapter;
import cn.fendedex.assistant.activity.product.equipment.fragment.EquipTypeFragment;
import cn.fendedex.assistant.activity.product.equipment.fragment.EquipmentServerFragment;
import cn.fendedex.assistant.common.FendedexApplication;
import cn.fendedex.assistant.http.vo.model.product.ProductInfoModel;
import cn.fendedex.assistant.widget.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 游戏页的装备tab: 按类型和区服查询装备商品, 可按价格排序, 分页加载.
 */
public class EquipmentFragment extends BaseProductListFragment implements View.OnClickListener,
		AdapterView.OnItemClickListener, EquipTypeFragment.OnTypeSelectListener,
		EquipmentServerFragment.OnServerSelectListener {
	/**
	 * 类型tab的文字; 只有一种装备类型时 EquipTypeFragment 直接写入其名称.
	 */
	public static TextView typeTextView;

	private TextView serverTextView;
	private View typePanel;
	private View serverPanel;

	private EquipmentServerFragment serverFragment;
	private List<ProductInfoModel> products = new ArrayList<ProductInfoModel>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_game_equipment, container, false);

		// The static field keeps this view until onDestroyView sets it to null, so
		// onSubtypeSelected checks it before writing.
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
		// Types are requested during view creation, not on the first tab tap as in GoodsFragment.
		typeFragment.requestSubtypes();

		PullToRefreshListView refreshListView = (PullToRefreshListView) view.findViewById(R.id.equipment_list);
		// The refresh listener comes from the base class; this tab sets no footer and no last-item
		// listener.
		refreshListView.setOnRefreshListener(newRefreshListener());
		refreshListView.setOnItemClickListener(this);
		setUpProductList(inflater, refreshListView, products, new EquipmentAdapter(getActivity(), products));

		refreshListView.setRefreshing();
		return view;
	}

	@Override
	protected String getProductTypeId() {
		return "2";
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The row position is passed unchanged to the base class, together with the detail screen
		// to open.
		openProduct(parent, position, EquipDetailActivity.class);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.type_tab:
			showPanel(typePanel, serverPanel);
			break;
		case R.id.server_tab:
			// The server list is reset to the current game and subtype only when the panel is
			// about to open, judged by its visibility.
			if (serverPanel.getVisibility() != View.VISIBLE) {
				serverFragment.setSelectedServer(gameId, subtypeId);
			}
			showPanel(serverPanel, typePanel);
			break;
		case R.id.sort_tab:
			toggleSort();
			break;
		}
	}

	/**
	 * 展开panel并收起other; panel已展开时收起.
	 */
	private void showPanel(View panel, View other) {
		// Hiding the other panel first keeps at most one open; e.g. with server open, a type tap
		// makes server GONE and type VISIBLE.
		other.setVisibility(View.GONE);
		panel.setVisibility(panel.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
	}

	@Override
	protected boolean isPanelOpen() {
		// Derived from visibility, so it always matches what showPanel and closePanels left on
		// screen.
		return typePanel.getVisibility() == View.VISIBLE || serverPanel.getVisibility() == View.VISIBLE;
	}

	@Override
	protected void closePanels() {
		typePanel.setVisibility(View.GONE);
		serverPanel.setVisibility(View.GONE);
	}

	@Override
	public void onSubtypeSelected(String id, String name) {
		if (typeTextView != null)
			typeTextView.setText(name);
		// The old server choice is cleared before the new type is applied, and serverTextView goes
		// along with it.
		serverFragment.resetServerSelection();
		selectSubtype(id, serverTextView);
	}

	@Override
	public void onServerSelected(String id, String name) {
		// Stored before reload so the reload uses the new server; the label is updated with it.
		serverId = id;
		serverTextView.setText(name);
		reload();
	}

	@Override
	public String getTitle() {
		return FendedexApplication.getInstance().getString(R.string.zhuangbeidaoju);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Cleared after super so the static field no longer points at the destroyed view.
		typeTextView = null;
	}
}
