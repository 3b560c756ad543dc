/*
 * List adapter for server groups that highlights one row as selected. getView paints the row at
 * selectedIndex with an orange background and white text, and every other row with a translucent
 * dark background and gray text. Both branches set the colors, so a recycled row never keeps an
 * old highlight. setSelectedIndex and setSelectedPosition only store the index, so the list must
 * be refreshed with notifyDataSetChanged before the change shows.
 */
package cn.fendedex.assistant.floatview.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.http.vo.model.area.GameServerGroup;

import java.util.ArrayList;
import java.util.List;

public class ServerGroupAdapter extends BaseAdapter {

    private Context context;
    private List<GameServerGroup> groups;
    /**
     * A negative or out-of-range value highlights no row.
     */
    private int selectedIndex;

    public ServerGroupAdapter(Context context, ArrayList<GameServerGroup> groups, int selectedIndex) {
        this.context = context;
        this.groups = groups;
        this.selectedIndex = selectedIndex;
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
            result = LayoutInflater.from(context).inflate(R.layout.fv_area_group_item, null);
        }
        TextView textView = (TextView) result.findViewById(R.id.area_group_text);
        textView.setText(groups.get(position).getGroup_name());
        if (position == selectedIndex) {
            result.setBackgroundColor(context.getResources().getColor(R.color.btn_orange_normal));
            textView.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            // ARGB literal: alpha 0xCC, about 80% opaque, over dark gray 0x333333.
            result.setBackgroundColor(0xCC333333);
            textView.setTextColor(context.getResources().getColor(R.color.gray));
        }
        return result;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public void setSelectedPosition(int position) {
        setSelectedIndex(position);
    }
}
