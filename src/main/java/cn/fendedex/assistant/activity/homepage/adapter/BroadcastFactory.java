/*
 * Builds each child view of a notice ViewSwitcher by inflating the broadcast layout through the
 * home adapter's inflater; the switcher calls makeView once for each child it needs.
 */
package cn.fendedex.assistant.activity.homepage.adapter;

import android.view.View;
import android.widget.ViewSwitcher;

import cn.fendedex.assistant.R;

/**
 * 公告轮播的两个子视图
 */
class BroadcastFactory implements ViewSwitcher.ViewFactory {

    final HomeAdapter adapter;

    BroadcastFactory(HomeAdapter adapter)
    {
        this.adapter = adapter;
    }

    @Override
    public View makeView() {
        return adapter.inflater.inflate(R.layout.broadcast_layout, null);
    }
}
