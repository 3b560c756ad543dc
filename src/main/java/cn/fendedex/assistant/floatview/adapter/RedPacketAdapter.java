/*
 * List adapter for red-packet rows showing the title, the denomination, the constraints text, the
 * end time, and a checkbox that mirrors each item's selected flag. Rows are reused through a
 * ViewHolder kept in the view tag. Every bound field is rewritten on each call, so a recycled row
 * shows only the current item.
 */
package cn.fendedex.assistant.floatview.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.http.vo.model.redpacket.RedPacketItemModel;

import java.util.List;

/**
 * 红包适配器
 */
public class RedPacketAdapter extends BaseAdapter{
    private Context context;
    private List<RedPacketItemModel> items;
    private LayoutInflater inflater;

    public RedPacketAdapter(Context context, List<RedPacketItemModel> items) {
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows instead of failing; getItem and
        // getView are then not asked for positions.
        return items == null ? 0 : items.size();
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.fv_red_packet_select_item, null);
            holder.titleView = (TextView) convertView.findViewById(R.id.title_view);
            holder.valueView = (TextView) convertView.findViewById(R.id.value_view);
            holder.descriptionView = (TextView) convertView.findViewById(R.id.description_view);
            holder.deadlineView = (TextView) convertView.findViewById(R.id.dead_line_view);
            holder.selectedCheck = (CheckBox) convertView.findViewById(R.id.is_selected_check);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Both branches set the check state, because a recycled row may still carry the previous
        // item's check.
        if (items.get(position).isSelected()) {
            holder.selectedCheck.setChecked(true);
        } else {
            holder.selectedCheck.setChecked(false);
        }
        // String.valueOf turns the denomination into text; setText given an int would instead look
        // up a string resource.
        holder.valueView.setText(String.valueOf(items.get(position).getDenomination()));
        holder.titleView.setText(items.get(position).getTitle());
        holder.descriptionView.setText(items.get(position).getConstraints());
        holder.deadlineView.setText(items.get(position).getEnd_time());
        return convertView;
    }

    /**
     * A static holder keeps no reference to the adapter.
     */
    static class ViewHolder {
        TextView titleView;
        TextView valueView;
        TextView descriptionView;
        TextView deadlineView;
        CheckBox selectedCheck;
    }
}
