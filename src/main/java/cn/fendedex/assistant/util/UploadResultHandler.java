package cn.fendedex.assistant.util;

import android.os.Handler;
import android.os.Message;

import cn.fendedex.assistant.entity.image.ImageUploadEntity;

/**
 * Passes task messages to the listener of their entity in ImageUploader.listeners on the thread of
 * this handler's looper: 0 success, 1 failure, 2 progress; other codes are dropped. Success and
 * failure end the upload, so its listener is taken out.
 */
final class UploadResultHandler extends Handler {

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 1:
			ImageUploader.listeners.remove(msg.obj).onFailure((ImageUploadEntity) msg.obj);
			break;
		case 0:
			ImageUploader.listeners.remove(msg.obj).onSuccess((ImageUploadEntity) msg.obj);
			break;
		case 2:
			ImageUploader.listeners.get(msg.obj).onProgress((ImageUploadEntity) msg.obj);
			break;
		default:
			break;
		}
	}
}
