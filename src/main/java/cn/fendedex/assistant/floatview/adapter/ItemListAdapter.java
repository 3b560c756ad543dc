/*
 * List adapter that shows each string of a fixed list in the platform's single-line text row. All
 * rows share one click listener that swallows taps.
 */
package cn.fendedex.assistant.floatview.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * 只读的文字列表: 每行一段文字, 点击不做任何事.
 */
public class ItemListAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<String> items;
    /**
     * One listener instance is created here and reused by every row.
     */
    private View.OnClickListener noOpListener = new NoOpClickListener(this);

    public ItemListAdapter(Context context, List<String> items) {
        inflater = LayoutInflater.from(context);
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
        // The position is the only id, so ids are not stable if the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The cast below works because the root of simple_list_item_1 is a TextView.
            convertView = inflater.inflate(android.R.layout.simple_list_item_1, null);
            // 行吃掉点击, 列表不显示按下的样子
            convertView.setOnClickListener(noOpListener);
        }
        ((TextView) convertView).setText(items.get(position));
        return convertView;
    }
}
