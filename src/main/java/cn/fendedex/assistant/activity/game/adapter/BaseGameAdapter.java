/*
 * Base for the game list adapters. Rows come straight from the items list, which is held by
 * reference, so callers change that list in place and then call notifyDataSetChanged.
 */
package cn.fendedex.assistant.activity.game.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 游戏列表适配器的基类: 行数据为 items, item id 为位置。
 */
public abstract class BaseGameAdapter<T> extends BaseAdapter {

    protected Context context;
    protected LayoutInflater inflater;
    protected List<T> items;

    protected BaseGameAdapter(Context context, List<T> items) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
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
        // Ids are positions, so they change whenever the list does.
        return position;
    }
}
