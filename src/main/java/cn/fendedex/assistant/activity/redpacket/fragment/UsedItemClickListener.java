/*
 * Receives row taps on the used red-packet list. onItemClick has an empty body, so taps on a row
 * have no effect.
 */
package cn.fendedex.assistant.activity.redpacket.fragment;

import android.view.View;
import android.widget.AdapterView;

class UsedItemClickListener implements AdapterView.OnItemClickListener {
    final RedPacketUsedFragment fragment;

    UsedItemClickListener(RedPacketUsedFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}
}
