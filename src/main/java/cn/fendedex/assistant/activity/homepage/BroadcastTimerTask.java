/*
 * Timer job for the rotating text links: each run posts the link at bannerIndex modulo the list
 * size to the fragment's handler, then advances the index. With 3 links and an index of 4, link 1
 * is posted. The index advances even when no view is current.
 */
package cn.fendedex.assistant.activity.homepage;

import android.os.Message;

import java.util.TimerTask;

class BroadcastTimerTask extends TimerTask {
	final NewUserCenterFragment fragment;

	BroadcastTimerTask(final NewUserCenterFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void run() {
		if (this.fragment.viewSwitcher.getCurrentView() != null) {
			Message msg = Message.obtain();
			msg.obj = this.fragment.textLinks.get(this.fragment.bannerIndex
					% this.fragment.textLinks.size());
			this.fragment.messageHandler.sendMessage(msg);
		}
		this.fragment.bannerIndex++;
	}
}
