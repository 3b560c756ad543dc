/*
 * SmsCountdownTask posts this to the UI thread once its countdown ends. It restores the code
 * button's blue text and enables the button.
 */
package cn.fendedex.assistant.activity.profile.security;

import cn.fendedex.assistant.R;

class ResetButtonTask implements Runnable{
	final SmsCountdownTask task;
	ResetButtonTask(SmsCountdownTask task) {
		this.task = task;
	}
	@Override
	public void run() {
		task.activity.getCodeButton.setTextColor(task.activity.getResources().getColor(R.color.blue_text));
		task.activity.getCodeButton.setEnabled(true);
	}
}
