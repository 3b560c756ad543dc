package com.bramelio.plugin.inner_plugin.prepay_plugin.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bramelio.plugin.utils.PluginTools;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Stand-in for the payment plugin's order info list adapter (the plugin can't be had here): one row
 * per map, its "title" and its "value" side by side.
 */
public class InfoListAdapter extends BaseAdapter {
	private final Context context;
	private final ArrayList data;

	public InfoListAdapter(Context context, ArrayList data) {
		this.context = context;
		this.data = data;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HashMap row = (HashMap) data.get(position);
		LinearLayout layout = new LinearLayout(context);
		layout.setPadding(PluginTools.dpToPx(24), PluginTools.dpToPx(4), PluginTools.dpToPx(24), PluginTools.dpToPx(4));
		TextView title = new TextView(context);
		title.setTextColor(Color.GRAY);
		title.setText((String) row.get("title"));
		TextView value = new TextView(context);
		value.setTextColor(Color.BLACK);
		value.setText((String) row.get("value"));
		layout.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		layout.addView(value, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 2));
		return layout;
	}
}
