/*
 * Binds one server group per row, showing its name and copying its selected flag onto both the row
 * and its text. Setting both on every bind keeps recycled rows from carrying another group's
 * highlight.
 */
package cn.fendedex.assistant.activity.product.area.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.http.vo.model.area.GameServerGroup;

import java.util.List;

/**
 * 区群列表适配器，选中的区群高亮。
 */
public class ServerGroupAdapter extends BaseServerAdapter<GameServerGroup> {

    public ServerGroupAdapter(Context context, List<GameServerGroup> groups) {
        super(context, groups, R.layout.area_group_item);
    }

    @Override
    protected void bindRow(View row, GameServerGroup group) {
        TextView textView = (TextView) row.findViewById(R.id.area_group_text);
        textView.setText(group.getGroup_name());
        row.setSelected(group.isSelected());
        textView.setSelected(group.isSelected());
    }
}
