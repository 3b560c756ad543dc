package cn.fendedex.assistant.util;

import android.os.Handler;
import android.os.Message;

import cn.fendedex.assistant.entity.image.ImageUploadEntity;

/**
 * Passes task messages to ImageUploader.listener on the thread of this handler's looper: 0
 * success, 1 failure, 2 progress; other codes are dropped.
 */
final class UploadResultHandler extends Handler {

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 1:
			ImageUploader.listener.onFailure((ImageUploadEntity) msg.obj);
			break;
		case 0:
			ImageUploader.listener.onSuccess((ImageUploadEntity) msg.obj);
			break;
		case 2:
			ImageUploader.listener.onProgress((ImageUploadEntity) msg.obj);
			break;
		default:
			break;
		}
	}
}
