package cn.fendedex.assistant.activity.homepage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.http.vo.param.homepage.UsercenterGridViewParam;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 个人中心“我的”宫格：只显示 shown 的项，item id 是该项的编号 (401-410)
 */
public class MineGridAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private Collection<UsercenterGridViewParam> allItems;
    private List<UsercenterGridViewParam> items = new ArrayList<UsercenterGridViewParam>();

    public MineGridAdapter(Context context, Collection<UsercenterGridViewParam> items) {
        this.inflater = LayoutInflater.from(context);
        this.allItems = items;
        collectShownItems();
    }

    /**
     * The shown entries are picked again, so a setShown made since takes effect here.
     */
    @Override
    public void notifyDataSetChanged() {
        collectShownItems();
        super.notifyDataSetChanged();
    }

    private void collectShownItems() {
        items.clear();
        for (UsercenterGridViewParam item : allItems) {
            if (item.isShown()) {
                items.add(item);
            }
        }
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
        return items.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_usercenter_grid, parent, false);
        }
        UsercenterGridViewParam item = items.get(position);
        ((ImageView) convertView.findViewById(R.id.usercenter_grid_icon)).setImageResource(item.getIcon());
        ((TextView) convertView.findViewById(R.id.usercenter_grid_name)).setText(item.getName());

        TextView countText = (TextView) convertView.findViewById(R.id.usercenter_grid_count);
        if (item.getCount() > 0) {
            countText.setText(String.valueOf(item.getCount()));
            countText.setVisibility(View.VISIBLE);
        } else {
            countText.setVisibility(View.GONE);
        }
        return convertView;
    }
}
