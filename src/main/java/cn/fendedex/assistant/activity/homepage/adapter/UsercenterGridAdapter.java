/*
 * Binds a grid of user center entries, each cell showing an icon resource, a name, a count badge
 * and a share mark from one UsercenterGridViewParam. The entries live in the package-visible items
 * list, which MineGridAdapter clears and refills with only the shown entries, so getCount and
 * getView work on whatever set was picked last.
 */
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
 * 个人中心订单、商品宫格：图标、名称和数量角标
 */
public class UsercenterGridAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    List<UsercenterGridViewParam> items;

    /**
     * The entries are copied in order, but they are the shared objects, so counts set on them
     * later show after notifyDataSetChanged.
     */
    public UsercenterGridAdapter(Context context, Collection<UsercenterGridViewParam> items) {
        this.inflater = LayoutInflater.from(context);
        this.items = new ArrayList<UsercenterGridViewParam>(items);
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
        // The entry's own id rather than the position, so a click handler can tell entries apart
        // even when the subclass hides some.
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

        // A count of 0 hides the badge.
        TextView countText = (TextView) convertView.findViewById(R.id.usercenter_grid_count);
        // Negative counts hide the badge too, and visibility is set in both branches because a
        // recycled cell may still show another entry's badge.
        if (item.getCount() > 0) {
            countText.setText(String.valueOf(item.getCount()));
            countText.setVisibility(View.VISIBLE);
        } else {
            countText.setVisibility(View.GONE);
        }

        // Shown only for entries whose can_share_order flag is set; it is also set both ways
        // because cells are recycled.
        convertView.findViewById(R.id.usercenter_grid_share)
                .setVisibility(item.isCan_share_order() ? View.VISIBLE : View.GONE);
        return convertView;
    }
}
