/*
 * One countdown step on the UI thread; starting at 3, ticks show 3, 2, 1, then the tick at 0
 * cancels the timer and opens the game intent.
 */
package cn.fendedex.assistant.activity;

/**
 * 每次计时显示剩余秒数，倒计时结束时取消计时并跳转。
 */
class CountdownTickRunnable implements Runnable {
	final CountdownTask task;

	CountdownTickRunnable(CountdownTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		if (task.activity.countdown > 0) {
			task.activity.closeTimeView.setText("" + task.activity.countdown);
		} else {
			task.activity.timer.cancel();
			task.activity.launchIntent(task.activity.createGameIntent());
		}
		task.activity.countdown--;
	}
}
