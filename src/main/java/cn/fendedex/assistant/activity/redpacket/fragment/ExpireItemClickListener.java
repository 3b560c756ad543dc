/*
 * Receives row taps on the expired red-packet list. onItemClick does nothing, so tapping a row
 * opens no screen.
 */
package cn.fendedex.assistant.activity.redpacket.fragment;

import android.view.View;
import android.widget.AdapterView;

class ExpireItemClickListener implements AdapterView.OnItemClickListener {
    final RedPacketExpireFragment fragment;

    ExpireItemClickListener(RedPacketExpireFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}
}
