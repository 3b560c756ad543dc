package cn.fendedex.assistant.activity.product.area.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.http.vo.model.area.GameServerGroup;

import java.util.List;

/**
 * 区群列表适配器，选中的区群高亮。
 */
public class ServerGroupAdapter extends BaseAdapter {

    private Context context;
    private List<GameServerGroup> groups;

    public ServerGroupAdapter(Context context, List<GameServerGroup> groups) {
        this.context = context;
        this.groups = groups;
    }

    @Override
    public int getCount() {
        return groups.size();
    }

    @Override
    public Object getItem(int position) {
        return groups.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View rowView, ViewGroup parent) {
        View result = rowView;
        if (rowView == null) {
            result = LayoutInflater.from(context).inflate(R.layout.area_group_item, parent, false);
        }
        TextView textView = (TextView) result.findViewById(R.id.area_group_text);
        textView.setText(groups.get(position).getGroup_name());
        result.setSelected(groups.get(position).isSelected());
        textView.setSelected(groups.get(position).isSelected());
        return result;
    }
}
