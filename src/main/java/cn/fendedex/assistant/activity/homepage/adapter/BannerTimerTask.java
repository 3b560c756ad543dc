/*
 * Timer task that runs off the UI thread, picks the broadcast link at broadcastIndex and passes it
 * to the adapter's handler, which switches the banner view.
 */
package cn.fendedex.assistant.activity.homepage.adapter;

import android.os.Message;

import java.util.TimerTask;

class BannerTimerTask extends TimerTask {

    final HomeAdapter adapter;

    BannerTimerTask(HomeAdapter adapter)
    {
        super();
        this.adapter = adapter;
    }

    @Override
    public void run()
    {
        if(adapter.broadcastSwitcher.getCurrentView() != null)
        {
            Message msg = Message.obtain();
            // The index wraps by list size: index 5 over 3 links picks link 2.
            msg.obj = adapter.broadcastLinks.get(adapter.broadcastIndex % adapter.broadcastLinks.size());
            adapter.handler.sendMessage(msg);
        }

        // Advances even when no view is shown, so the rotation keeps moving.
        adapter.broadcastIndex++;
    }
}
