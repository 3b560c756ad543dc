/*
 * Each timer tick posts one countdown step to the splash activity's UI thread, since views change
 * only there.
 */
package cn.fendedex.assistant.activity;

import java.util.TimerTask;

/**
 * 显示广告时的倒计时任务，在主线程中更新倒计时。
 */
class CountdownTask extends TimerTask {

	final SplashActivity activity;

	CountdownTask(SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.runOnUiThread(new CountdownTickRunnable(this));
	}
}
