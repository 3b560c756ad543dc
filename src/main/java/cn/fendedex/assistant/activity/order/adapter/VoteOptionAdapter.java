/*
 * Renders a list of VoteOption as grid cells whose frame background shows whether each option is
 * selected. ReasonItemClickListener changes the flags and calls notifyDataSetChanged to redraw the
 * grid.
 */
package cn.fendedex.assistant.activity.order.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.fendedex.assistant.R;

import java.util.List;

/**
 * 商品评论
 */

public class VoteOptionAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private Context context;
    private List<VoteOption> options;

    public VoteOptionAdapter(Context context, List<VoteOption> options) {
        this.context = context;
        this.options = options;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return options.size();
    }

    @Override
    public Object getItem(int position) {
        return options.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A fresh cell is inflated on every call and convertView is ignored, so every bind costs a
        // full inflate and no cell carries state from an earlier one.
        View v = inflater.inflate(R.layout.vote_option_gird_item, null);
        TextView nameView = (TextView) v.findViewById(R.id.vote_option_name_view);
        nameView.setText(options.get(position).getName());
        // Selected options get grey_frame_selected and all others get grey_frame_normal.
        if(options.get(position).isSelected()){
        	nameView.setBackgroundResource(R.drawable.grey_frame_selected);
        }else{
        	nameView.setBackgroundResource(R.drawable.grey_frame_normal);
        }
        
        return v;
    }
}
