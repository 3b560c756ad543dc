/*
 * Reads three values stored as tags on the clicked view and hands them to the adapter's
 * openTarget.
 */
package cn.fendedex.assistant.activity.redpacket.fragment;

import android.view.View;

import cn.fendedex.assistant.R;

class AvailableTagClickListener implements View.OnClickListener {
    final RedPacketAvailableFragment.AvailableAdapter adapter;

    AvailableTagClickListener(RedPacketAvailableFragment.AvailableAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        String name_withoutgame = ((String)view.getTag(R.id.view_tag_first));
        // The second tag must hold an Integer, since it is unboxed here.
        int gameId = ((Integer)view.getTag(R.id.view_tag_second)).intValue();
        String url = ((String)view.getTag(R.id.view_tag_third));
        this.adapter.openTarget(name_withoutgame, gameId, url);
    }
}
