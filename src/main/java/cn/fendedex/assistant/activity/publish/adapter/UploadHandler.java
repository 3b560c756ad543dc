/*
 * A handler tied to an UploadImageAdapter; incoming messages go straight to the base Handler
 * behavior.
 */
package cn.fendedex.assistant.activity.publish.adapter;

import android.os.Handler;
import android.os.Message;

class UploadHandler extends Handler {
	final UploadImageAdapter adapter;

	UploadHandler(UploadImageAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
	}
}
