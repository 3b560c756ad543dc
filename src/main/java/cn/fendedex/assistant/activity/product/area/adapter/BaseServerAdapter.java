/*
 * Base for list adapters over a generic item list: it supplies count, item and position-as-id,
 * inflates the subclass's row layout only when no recycled row is given, and calls bindRow for
 * every row. Because recycled rows come back with old text and selection, each bindRow must set
 * all of a row's state.
 */
package cn.fendedex.assistant.activity.product.area.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 区群、子区服列表适配器的基类：子类给出行布局，并在行上显示名称、高亮选中的项。
 */
public abstract class BaseServerAdapter<T> extends BaseAdapter {

    private Context context;
    private List<T> items;
    private int layoutId;

    protected BaseServerAdapter(Context context, List<T> items, int layoutId) {
        this.context = context;
        this.items = items;
        this.layoutId = layoutId;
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
    public View getView(int position, View rowView, ViewGroup parent) {
        View result = rowView;
        if (rowView == null) {
            // The inflater receives parent with attach false, so the root layout params apply
            // while the adapter view still adds the row itself.
            result = LayoutInflater.from(context).inflate(layoutId, parent, false);
        }
        bindRow(result, items.get(position));
        return result;
    }

    protected abstract void bindRow(View row, T item);
}
