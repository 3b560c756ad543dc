/*
 * List adapter that shows each child server's name in its own row. It uses no view holder: each
 * call looks up the text view again and inflates a new row only when none is recycled.
 */
package cn.fendedex.assistant.floatview.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.http.vo.model.area.GameServerChild;

import java.util.ArrayList;
import java.util.List;

public class ServerChildAdapter extends BaseAdapter {

    private Context context;
    private List<GameServerChild> children;

    public ServerChildAdapter(Context context, ArrayList<GameServerChild> children, int selectedIndex) {
        this.context = context;
        this.children = children;
    }

    @Override
    public int getCount() {
        // The children list must be non-null.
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
            // A null parent means the root's layout_ parameters are not applied against the list.
            result = LayoutInflater.from(context).inflate(R.layout.fv_area_child_item, null);
        }
        // This lookup runs on every bind, for both recycled and new rows.
        TextView nameView = (TextView) result.findViewById(R.id.area_child_text);
        nameView.setText(children.get(position).getServer_name());
        return result;
    }

}
