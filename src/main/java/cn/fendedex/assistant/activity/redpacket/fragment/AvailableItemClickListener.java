/*
 * Opens the detail screen for a tapped row of the available red-packet list, passing that row's
 * item in a Bundle under the key "data".
 */
package cn.fendedex.assistant.activity.redpacket.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import cn.fendedex.assistant.activity.redpacket.RedpacketDetailActivity;
import cn.fendedex.assistant.util.InputLimiter;

import java.io.Serializable;

class AvailableItemClickListener implements AdapterView.OnItemClickListener {
    final RedPacketAvailableFragment fragment;

    AvailableItemClickListener(RedPacketAvailableFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        // Row positions run one ahead of the items list, so tapping position 3 sends items.get(2).
        // The cast to Serializable lets the item go into the Bundle.
        bundle.putSerializable("data", (Serializable)this.fragment.items.get(position - 1));
        InputLimiter.startActivity(this.fragment.activity, RedpacketDetailActivity.class, bundle);
    }
}
