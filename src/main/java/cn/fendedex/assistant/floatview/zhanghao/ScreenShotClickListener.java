/*
 * Takes a screenshot when the bar is tapped. The tap is ignored unless owner.ready is set.
 * Otherwise the tap hides the bar and starts a thread, which waits HIDE_DELAY, runs screencap into
 * the screenshot directory under SCREENCAP_FILE, and then posts message 0 to owner.uiHandler.
 */
package cn.fendedex.assistant.floatview.zhanghao;

import android.view.View;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.util.LogHelper;

import java.io.File;

/**
 * 截屏: 先隐藏截屏条, 再在后台用 screencap 把屏幕存到截屏目录的 screencap.png,
 * 完成后由 ScreenShotHandler 取用. 上一张处理完之前不再截.
 */
class ScreenShotClickListener implements View.OnClickListener, Runnable {

	/** 等截屏条隐藏后再截 */
	private static final long HIDE_DELAY = 300;

	final ScreenShotAlert owner;

	ScreenShotClickListener(ScreenShotAlert alert) {
		this.owner = alert;
	}

	@Override
	public void onClick(View v) {
		if (!owner.ready) {
			return;
		}
		// ready stays false until the result handler sets it back, so taps made while a capture is
		// running are ignored.
		owner.ready = false;
		owner.loadingCount++;
		owner.setVisibility(View.INVISIBLE);
		new Thread(this).start();
	}

	@Override
	public void run() {
		File dir = new File(AppHelper.getScreencapDirPath());
		dir.mkdirs();
		Process process = null;
		try {
			Thread.sleep(HIDE_DELAY);
			process = Runtime.getRuntime().exec(new String[] {"screencap", "-p",
					new File(dir, ScreenShotHandler.SCREENCAP_FILE).getAbsolutePath()});
			process.waitFor();
		} catch (Exception e) {
			LogHelper.Logger.warn("ScreenShot", "run", "截屏命令失败: " + e);
		} finally {
			if (process != null) {
				try {
					process.getOutputStream().close();
					process.getInputStream().close();
					process.getErrorStream().close();
				} catch (Exception ignored) {
				}
				process.destroy();
			}
		}
		// Posted after a failed command as well, so the handler still shows the bar again and
		// resets ready.
		owner.uiHandler.sendEmptyMessage(0);
	}
}
