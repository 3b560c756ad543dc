/*
 * Plate that puts goods panels under radio-button tabs and adds a price sort button. addGoodsPanel
 * creates the tab, adds the panel hidden, and shows the first panel added. showGoodsPanel makes
 * one panel visible and calls sortByPrice only the first time each panel is shown. After that,
 * only the sort button reloads the current panel.
 */
package cn.fendedex.assistant.floatview.product;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.floatview.base.FvBasePlate;

import java.util.ArrayList;
import java.util.List;

/**
 * 分页签列出商品的版块, 带按价格排序的按钮. 每页第一次显示时按价格升序加载.
 */
public class GoodsPlate extends FvBasePlate implements View.OnClickListener {

	View sortButton;
	ImageView sortIcon;
	private RadioGroup tabGroup;
	private ViewGroup panelContainer;
	private final List<BasePanel> panels = new ArrayList<BasePanel>();
	/**
	 * Panels that have already had their first sortByPrice; later tab switches keep whatever order
	 * they show.
	 */
	private final List<BasePanel> loadedPanels = new ArrayList<BasePanel>();
	private BasePanel currentPanel;

	public GoodsPlate(Context context) {
		super(context);
		setContentLayout(R.layout.fv_plate_goods);
		tabGroup = (RadioGroup) findViewById(R.id.fv_goods_tabs);
		panelContainer = (ViewGroup) findViewById(R.id.fv_goods_container);
		sortButton = findViewById(R.id.fv_sort_button);
		sortIcon = (ImageView) findViewById(R.id.fv_sort_icon);
		sortButton.setOnClickListener(this);
	}

	/** 加一个页签 */
	protected void addGoodsPanel(String title, BasePanel panel) {
		RadioButton tab = new RadioButton(getContext());
		tab.setText(title);
		tab.setOnClickListener(this);
		tab.setTag(panel);
		tabGroup.addView(tab);
		panel.setVisibility(View.GONE);
		panelContainer.addView(panel);
		panels.add(panel);
		// Only the first panel added is checked and shown; later ones wait hidden until their tab
		// is clicked.
		if (currentPanel == null) {
			tab.setChecked(true);
			showGoodsPanel(panel);
		}
	}

	private void showGoodsPanel(BasePanel panel) {
		for (BasePanel p : panels) {
			p.setVisibility(p == panel ? View.VISIBLE : View.GONE);
		}
		currentPanel = panel;
		// The first showing triggers the load; showing the panel again does not reload it.
		if (!loadedPanels.contains(panel)) {
			loadedPanels.add(panel);
			panel.sortByPrice();
		}
	}

	@Override
	public void onClick(View v) {
		if (v == sortButton) {
			// Each press reloads the current panel with the next price order.
			currentPanel.sortByPrice();
		} else {
			// Each tab's tag is the panel it was created for.
			showGoodsPanel((BasePanel) v.getTag());
		}
	}
}
