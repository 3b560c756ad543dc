/*
 * Backs a multi-select list in which each row shows an item's text and a checkbox. Checkbox state
 * lives in checkedStates, keyed by row position. Clicks go through CheckBoxClickListener, which
 * flips the flag and updates selectedItems. setSelectedItems preloads a selection by matching
 * text, and getSelectedItems returns the live list.
 */
package cn.fendedex.assistant.activity.publish.coin.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.util.ViewFinder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MultiChoiceAdapter extends BaseAdapter {

	List<String> items = new ArrayList<String>();
	List<String> selectedItems = new ArrayList<String>();
	/* 用来控制CheckBox的选中状况 */
	HashMap<Integer, Boolean> checkedStates;
	private Activity activity;
	
	public MultiChoiceAdapter(Activity activity,List<String> _items) {
		this.activity = activity;
		items = _items;
		checkedStates = new HashMap<Integer, Boolean>();
		// Every position starts out false. getView relies on this because it unboxes the map
		// value, so a position missing from the map would throw.
		initCheckedStates(items);
	}

	public int getCount() {
		return items == null ? 0 : items.size();
	}

	public Object getItem(int position) {
		return items == null ? null : items.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {

		if (view == null) {
			view = LayoutInflater.from(activity).inflate(R.layout.dialog_coin_multy_item, null);
		}
		// 标题内容
		TextView title = (TextView) ViewFinder.get(view, R.id.title);
		// 可多选的Check box
		CheckBox checkbox = (CheckBox) ViewFinder.get(view, R.id.check);
		title.setText(items.get(position));
		// A new listener is set on each bind because a recycled row can show a different position.
		checkbox.setOnClickListener(new CheckBoxClickListener(this,position));
		checkbox.setChecked(getCheckedStates().get(position));
		return view;
	}

	public HashMap<Integer, Boolean> getCheckedStates() {
		return checkedStates;
	}

	public void setCheckedStates(HashMap<Integer, Boolean> checkedStates) {
		this.checkedStates = checkedStates;
	}

	// 被选中的条目
	public List<String> getSelectedItems() {
		return selectedItems;
	}

	public void setSelectedItems(List<String> selected) {
		// 清除
		selectedItems.clear();
		// The passed list becomes the adapter's own, so later checkbox clicks add to and remove
		// from the caller's list. The adapter's previous list is emptied first.
		selectedItems = selected;
		for (int i = 0; i < selectedItems.size(); i++) {
			for (int j = 0; j < items.size(); j++) {
				if (selectedItems.get(i).equals(items.get(j))) {
					// Every position whose text equals a selected item is checked, including
					// duplicates. Positions that are already true are not reset to false here.
					checkedStates.put(j, true);
					setCheckedStates(checkedStates);
				}
			}
		}
		notifyDataSetChanged();

	}

	/* 初始化已点击的数据，默认为false */
	private void initCheckedStates(List<String> list) {
		checkedStates.clear();
		for (int i = 0; i < list.size(); i++) {
			/* 初始化map 没点击过， false */
			getCheckedStates().put(i, false);
		}
	}

}
