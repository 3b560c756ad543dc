/*
 * Handles a tap in the child server grid: records the tapped server as selected, reports its id
 * and name to the fragment's listener, and moves the selection flag to that single entry before
 * refreshing the grid.
 */
package cn.fendedex.assistant.activity.product.area;

import android.view.View;
import android.widget.AdapterView;

import cn.fendedex.assistant.http.vo.model.area.GameServerChild;

class ServerChildItemClickListener implements AdapterView.OnItemClickListener {
    final ServerChildFragment childFragment;

    ServerChildItemClickListener(ServerChildFragment childFragment) {
        this.childFragment = childFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position,
                            long id) {
        // With no listener the tap changes nothing, not even the highlighted entry.
        if (childFragment.listener != null) {
            childFragment.selectedServerId = childFragment.serverChildren.get(position).getServer_id();
            childFragment.listener.onServerSelected(childFragment.serverChildren.get(position).getServer_id(), childFragment.serverChildren.get(position).getServer_name());
            // Every flag is cleared first, so exactly one entry stays selected afterwards.
            for (GameServerChild child : childFragment.serverChildren)
                child.setSelected(false);
            childFragment.serverChildren.get(position).setSelected(true);
            childFragment.adapter.notifyDataSetChanged();
        }

    }
}
