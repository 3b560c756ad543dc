/*
 * Refreshes the OrderDialog for every message it receives, whatever the message holds.
 */
package cn.fendedex.assistant.floatview.dingdan.listeners;

import android.os.Handler;
import android.os.Message;

class OrderHandler extends Handler {
	final OrderDialog dialog;
	OrderHandler(final OrderDialog dialog) {
		super();
		this.dialog = dialog;
	}
	
	@Override
	public void handleMessage(Message msg) {
		dialog.refresh();
	}
}
