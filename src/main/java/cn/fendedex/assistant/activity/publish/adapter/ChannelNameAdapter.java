/*
 * Adapts a list of channel names to ListView rows, one TextView per row. It uses the view-holder
 * pattern so that recycled rows skip findViewById.
 */
package cn.fendedex.assistant.activity.publish.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.fendedex.assistant.R;

import java.util.List;

//选择界面适配器
public class ChannelNameAdapter extends BaseAdapter {
	/** 上下文 */
	private Context context;

	/** 列表项 */
	private List<String> items;

	/** 构造 */
	public ChannelNameAdapter(Context context, List<String> items) {
		this.context = context;
		this.items = items;
	}

	/**
	 * 列表项布局
	 */
	static class ViewHolder {
		TextView label;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are simply positions, since the items are plain strings.
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder holder;
		// A fresh row gets a holder stored as its tag; a recycled row reads the holder back.
		if (view == null) {
			view=LayoutInflater.from(context).inflate(R.layout.group_item_view, null);
			holder=new ViewHolder();
			view.setTag(holder);
			holder.label=(TextView) view.findViewById(R.id.groupItem);
		}else {
			holder=(ViewHolder) view.getTag();
		}
		// The color is set on every bind, so recycled rows always render black.
		holder.label.setTextColor(Color.BLACK);
		holder.label.setText(items.get(position));
		return view;
	}
}
