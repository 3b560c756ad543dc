/*
 * Binds one server entry per grid cell, showing its name and mirroring its selected flag on the
 * text view. The flag is reset on every bind, so recycled cells never keep another entry's
 * highlight.
 */
package cn.fendedex.assistant.activity.product.area.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.http.vo.model.area.GameServerChild;

import java.util.List;

/**
 * 子区服网格适配器，选中的区服高亮。
 */
public class ServerChildAdapter extends BaseServerAdapter<GameServerChild> {

    public ServerChildAdapter(Context context, List<GameServerChild> children) {
        super(context, children, R.layout.area_child_item);
    }

    @Override
    protected void bindRow(View row, GameServerChild child) {
        TextView nameView = (TextView) row.findViewById(R.id.area_child_text);
        nameView.setText(child.getServer_name());
        // setSelected drives any state-list styling on the text, and it runs for both true and
        // false.
        nameView.setSelected(child.isSelected());
    }
}
