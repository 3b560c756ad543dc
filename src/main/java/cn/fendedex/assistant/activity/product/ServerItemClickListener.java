package cn.fendedex.assistant.activity.product;

import android.view.View;
import android.widget.AdapterView;

import cn.fendedex.assistant.http.vo.model.area.GameServerChild;

/**
 * Passes the tapped search result's server id and name to the fragment's OnServerSelectedListener.
 */
class ServerItemClickListener implements AdapterView.OnItemClickListener {
    final SearchServerFragment fragment;

    ServerItemClickListener(SearchServerFragment fragment) {
        this.fragment = fragment;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row position indexes fragment.servers, the same list the results adapter displays.
        if (fragment.listener != null)
            fragment.listener.finishWithoutGroup(fragment.servers.get(position).getServer_id(),
                    fragment.servers.get(position).getServer_name());
    }
}
