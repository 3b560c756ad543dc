package cn.fendedex.assistant.activity.homepage.adapter;

import android.view.View;
import android.widget.ViewSwitcher;

import cn.fendedex.assistant.R;

/**
 * Used when there is only one notice, which is shown without rotation.
 */
class SingleBroadcastFactory implements ViewSwitcher.ViewFactory {

    final HomeAdapter adapter;

    SingleBroadcastFactory(HomeAdapter adapter)
    {
        this.adapter = adapter;
    }

    @Override
    public View makeView() {
        return adapter.inflater.inflate(R.layout.broadcast_layout, null);
    }
}
