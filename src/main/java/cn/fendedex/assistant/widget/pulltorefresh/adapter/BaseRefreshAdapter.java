package cn.fendedex.assistant.widget.pulltorefresh.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * Adapter of a pull-to-refresh list or grid over a list that a refresh replaces and a load-more
 * extends; subclasses bind one row in {@link #getItemView}.
 */
public abstract class BaseRefreshAdapter extends BaseAdapter {

	protected final Context context;
	protected final AdapterOptions options;
	protected final List<?> items;

	public BaseRefreshAdapter(Context context, AdapterOptions options, List<?> items) {
		this.context = context;
		this.options = options;
		this.items = items;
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
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		return getItemView(position, convertView, parent);
	}

	protected abstract View getItemView(int position, View convertView, ViewGroup parent);
}
