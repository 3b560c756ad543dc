/*
 * Adapts a list of search keywords to one text row each, in the list's own order. The list is held
 * by reference, so its owner changes it in place and notifies.
 */
package cn.fendedex.assistant.activity.game.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.fendedex.assistant.R;

import java.util.List;

/**
 * 搜索历史记录适配器，一行一个关键词，最新的在最上面。
 */
public class HistoryAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<String> words;

    public HistoryAdapter(Context context, List<String> words) {
        this.inflater = LayoutInflater.from(context);
        this.words = words;
    }

    @Override
    public int getCount() {
        return words.size();
    }

    @Override
    public Object getItem(int position) {
        return words.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift once words are added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null)
            convertView = inflater.inflate(R.layout.game_search_history_list_item, parent, false);
        TextView textView = (TextView) convertView.findViewById(R.id.text_view);
        // Recycled rows only get their text replaced.
        textView.setText(words.get(position));
        return convertView;
    }
}
