/*
 * Handles the message posted after each capture attempt. It undoes the loading state and shows the
 * bar, then renames the captured file to a millisecond timestamp name so that SCREENCAP_FILE is
 * free for the next capture. It adds the new path to SelectedImages.pendingImages, rebuilds the
 * bar's views, and flashes the bar.
 */
package cn.fendedex.assistant.floatview.zhanghao;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.util.SelectedImages;

import java.io.File;

/**
 * 截屏完成: 把截屏目录的 screencap.png 改名保存为一张待确认的截图, 重建截屏条的缩略图.
 */
class ScreenShotHandler extends Handler {

	/** screencap 写入的文件名 */
	static final String SCREENCAP_FILE = "screencap.png";

	final ScreenShotAlert owner;

	ScreenShotHandler(ScreenShotAlert alert) {
		this.owner = alert;
	}

	@Override
	public void handleMessage(Message msg) {
		owner.loadingCount--;
		owner.ready = true;
		owner.setVisibility(View.VISIBLE);
		File dir = new File(AppHelper.getScreencapDirPath());
		File shot = new File(dir, SCREENCAP_FILE);
		File saved = new File(dir, System.currentTimeMillis() + ".png");
		// Both a missing file and a failed rename end with a toast and leave pendingImages
		// unchanged.
		if (!shot.exists() || !shot.renameTo(saved)) {
			AppHelper.showToast("截屏失败");
			return;
		}
		SelectedImages.pendingImages.add(saved.getAbsolutePath());
		owner.initViews();
		owner.startAnimation(owner.animation);
	}
}
