/*
 * Binds a list of red packet models to selectable rows, framing each row by the model's selected
 * flag. getView inflates a row once and caches its container and four text views in a ViewHolder
 * stored as the view's tag. On every later call it rebinds those cached views from the model at
 * that position. The list is kept exactly as passed in, not copied, so the caller changes it in
 * place.
 */
package cn.fendedex.assistant.activity.redpacket.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.http.vo.model.redpacket.RedPacketItemModel;

import java.util.List;

public class RedPacketSelectAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<RedPacketItemModel> items;

    public RedPacketSelectAdapter(Context context, List<RedPacketItemModel> items){
        this.context=context;
        this.items=items;
        this.inflater=LayoutInflater.from(context);
    }


    @Override
    public int getCount() {
        // A null list counts as empty, so the widget draws no rows instead of failing.
        return  items==null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id changes if the list is reordered.
        return position;
    }

    static class ViewHolder {
        RelativeLayout contentLayout;
        TextView  titleView,valueView,descriptionView,deadLineView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder=null;

        // A row is inflated only when the widget has no recycled row to offer; a recycled row
        // already carries its holder in the tag.
        if (convertView==null){
            holder=new ViewHolder();
            convertView=inflater.inflate(R.layout.red_packet_select_item, null);
            holder.contentLayout=(RelativeLayout)convertView.findViewById(R.id.contain_layout);
            holder.titleView=(TextView)convertView.findViewById(R.id.title_view);
            holder.valueView=(TextView)convertView.findViewById(R.id.value_view);
            holder.descriptionView=(TextView)convertView.findViewById(R.id.description_view);
            holder.deadLineView=(TextView)convertView.findViewById(R.id.dead_line_view);
            convertView.setTag(holder);
        }

        // The holder is read back from the tag in both cases, so fresh and recycled rows are
        // rebound the same way.
        holder=(ViewHolder) convertView.getTag();

        //在这里设定背景色
        if (items.get(position).isSelected()) {
            holder.contentLayout.setBackgroundResource(R.drawable.circle_corner_frame_red);
        } else {
            holder.contentLayout.setBackgroundResource(R.drawable.circle_corner_frame_none);
        }
        holder.valueView.setText(String.valueOf(items.get(position).getDenomination()));
        holder.titleView.setText(items.get(position).getTitle());
        holder.descriptionView.setText(items.get(position).getConstraints());
        holder.deadLineView.setText(items.get(position).getEnd_time());
        return convertView;
    }
}
