/*
 * Receives links posted by BannerTimerTask and, on the looper of the thread that created it,
 * advances the switcher and shows the link through the adapter.
 */
package cn.fendedex.assistant.activity.homepage.adapter;

import android.os.Handler;
import android.os.Message;

import cn.fendedex.assistant.http.vo.model.other.TextLinkByTagModel;

/**
 * 跑马灯切换轮播
 */
class TextLinkHandler extends Handler {

    final HomeAdapter adapter;

    TextLinkHandler(HomeAdapter adapter)
    {
        super();
        this.adapter = adapter;
    };

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        adapter.broadcastSwitcher.showNext();
        adapter.showBroadcastLink((TextLinkByTagModel.TextLink) msg.obj);
    }
}
