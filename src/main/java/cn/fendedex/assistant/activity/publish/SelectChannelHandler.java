/*
 * Forwards every message to the activity's updateChannelList, on the looper of the thread that
 * constructed the handler.
 */
package cn.fendedex.assistant.activity.publish;

import android.os.Handler;
import android.os.Message;

class SelectChannelHandler extends Handler {
	SelectChannelHandler(SelectChannelSubTypeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.updateChannelList(msg);
	}
	final SelectChannelSubTypeActivity activity;
}
