/*
 * Builds list rows for MyScModel entries, each showing a game icon, game name, server, channel and
 * account. Rows are recycled through a ViewHolder kept in the view's tag, so findViewById runs
 * only when a new row is inflated. An empty server name is replaced with the "all areas" string.
 */
package cn.fendedex.assistant.activity.product;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.http.vo.model.product.MyScModel;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class MyScAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    /**
     * The adapter holds the caller's list as is, so anyone who changes it must call
     * notifyDataSetChanged for the rows to update.
     */
    private List<MyScModel> items;

    public MyScAdapter(Context context, List<MyScModel> items) {
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so ids are not stable if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A new row is inflated and its holder cached in the tag only when there is no recycled
        // view; a recycled view reuses its cached holder.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_my_sc, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        MyScModel item = this.items.get(position);
        // Both null and "" icons fall to the else branch.
        if (item.getGame_icon() != null && !item.getGame_icon().equals("")) {
            Uri uri = Uri.parse(item.getGame_icon());
            holder.icon.setImageURI(uri);
        } else {
            // Setting a null Uri clears an icon left over from a recycled row; without it the row
            // would keep showing the previous game's image.
            holder.icon.setImageURI((Uri) null);
        }

        holder.name.setText(item.getGame_name());

        String serverName = item.getServer_name();
        // For example, if server_name is empty, the row shows the area label, ":", and the
        // all_area_can_use string.
        if (TextUtils.isEmpty(serverName))
            serverName = context.getString(R.string.all_area_can_use);
        // Each labeled field uses the pattern "label:value", with the label taken from a string
        // resource.
        holder.serverName.setText(context.getString(R.string.area) + ":" + serverName);

        holder.channelName.setText(context.getString(R.string.kehuduan) + ":" + item.getChannel_name());
        holder.account.setText(context.getString(R.string.account) + ":" + item.getAccount());

        return convertView;
    }

    /**
     * Caches the five child views of item_my_sc so a recycled row skips the id lookups.
     */
    public class ViewHolder {
        SimpleDraweeView icon;
        TextView name;
        TextView serverName;
        TextView channelName;
        TextView account;


        public ViewHolder(View v) {
            icon = (SimpleDraweeView) v.findViewById(R.id.img_game_icon);
            name = (TextView) v.findViewById(R.id.txt_game_name);
            serverName = (TextView) v.findViewById(R.id.txt_server);
            channelName = (TextView) v.findViewById(R.id.txt_channel);
            account = (TextView) v.findViewById(R.id.txt_account);
        }
    }
}
