/*
 * Marks the tapped group as the only selected one, redraws the list and passes the group id to the
 * optional listener. The position indexes groups directly, so adapter rows must line up with that
 * list.
 */
package cn.fendedex.assistant.activity.product.area;

import android.view.View;
import android.widget.AdapterView;

import cn.fendedex.assistant.http.vo.model.area.GameServerGroup;

/**
 * Marks the tapped group as the only selected one and tells the listener, which loads its servers.
 */
class ServerGroupItemClickListener implements AdapterView.OnItemClickListener {
    final ServerGroupFragment groupFragment;

    ServerGroupItemClickListener(ServerGroupFragment groupFragment) {
        this.groupFragment = groupFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        GameServerGroup group = groupFragment.groups.get(position);
        groupFragment.selectedGroupId = group.getGroup_id();
        // Clearing every group first leaves exactly one selected, the one set on the next line.
        for (GameServerGroup g : groupFragment.groups)
            g.setSelected(false);
        group.setSelected(true);
        groupFragment.adapter.notifyDataSetChanged();
        if (groupFragment.listener != null)
            groupFragment.listener.onGroupSelected(group.getGroup_id());
    }
}
