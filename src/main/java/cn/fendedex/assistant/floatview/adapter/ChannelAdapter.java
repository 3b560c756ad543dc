/*
 * List adapter that shows each channel's name in a single-text row, reusing rows through a view
 * holder stored in the row's tag.
 */
package cn.fendedex.assistant.floatview.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.http.vo.model.game.ChannelItem;

import java.util.List;

public class ChannelAdapter extends BaseAdapter {
    private Context context;
    private List<ChannelItem> channels;
    private LayoutInflater inflater;

    public ChannelAdapter(Context context, List<ChannelItem> channels) {
        this.context = context;
        this.channels = channels;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // The list must be non-null. The adapter keeps the caller's list object, so edits show
        // after notifyDataSetChanged.
        return channels.size();
    }

    @Override
    public Object getItem(int position) {
        return channels.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they are not stable across data changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a newly inflated row gets a holder; a recycled row must come from this adapter so
        // that its tag is a ViewHolder.
        if (convertView == null) {
            holder = new ViewHolder();
            // With a null parent, the layout_ parameters on the row's root are not applied against
            // the list.
            convertView = inflater.inflate(R.layout.channel_item, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.text_view);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.nameView.setText(channels.get(position).getChannel_name());
        return convertView;
    }
    class ViewHolder {
        TextView nameView;
    }
}
