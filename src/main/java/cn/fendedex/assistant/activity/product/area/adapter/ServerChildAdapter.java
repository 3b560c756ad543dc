package cn.fendedex.assistant.activity.product.area.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.http.vo.model.area.GameServerChild;

import java.util.List;

/**
 * 子区服网格适配器，选中的区服高亮。
 */
public class ServerChildAdapter extends BaseAdapter {

    private Context context;
    private List<GameServerChild> children;

    public ServerChildAdapter(Context context, List<GameServerChild> children) {
        this.context = context;
        this.children = children;
    }

    @Override
    public int getCount() {
        return children.size();
    }

    @Override
    public Object getItem(int position) {
        return children.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View rowView, ViewGroup parent) {
        View result = rowView;
        if (rowView == null) {
            result = LayoutInflater.from(context).inflate(R.layout.area_child_item, parent, false);
        }
        TextView nameView = (TextView) result.findViewById(R.id.area_child_text);
        nameView.setText(children.get(position).getServer_name());
        nameView.setSelected(children.get(position).isSelected());
        return result;
    }
}
