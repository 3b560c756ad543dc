/*
 * List adapter that shows each product subtype's name. It uses the same single-text row layout as
 * the channel list and keeps a view holder in the row's tag.
 */
package cn.fendedex.assistant.floatview.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.http.vo.model.product.ProductSubtypeModel;

import java.util.List;

public class SubtypeAdapter extends BaseAdapter {
    private Context context;
    private List<ProductSubtypeModel.SubtypeInfo> subtypes;
    private LayoutInflater inflater;

    public SubtypeAdapter(Context context, List<ProductSubtypeModel.SubtypeInfo> subtypes) {
        this.context = context;
        this.subtypes = subtypes;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // The list must be non-null. The caller's list object is kept, so edits to it show after
        // notifyDataSetChanged.
        return subtypes.size();
    }

    @Override
    public Object getItem(int position) {
        return subtypes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // New rows get a holder in their tag; recycled rows are assumed to carry one already.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.channel_item, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.text_view);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.nameView.setText(subtypes.get(position).getName());
        return convertView;
    }

    class ViewHolder {
        TextView nameView;
    }
}
