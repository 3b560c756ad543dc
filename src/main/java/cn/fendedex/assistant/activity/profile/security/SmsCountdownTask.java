/*
 * Runs on its own thread after a code request returns. If the model reports the SMS was sent, it
 * ticks a 60-second countdown through the activity's handler. Otherwise it shows the model's
 * message and sends message 2, which re-enables the button.
 */
package cn.fendedex.assistant.activity.profile.security;

import android.os.Message;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.http.vo.model.user.SendSmsCodeModel;

class SmsCountdownTask implements Runnable {
	final ModifyQuestionCheckActivity activity;
	final SendSmsCodeModel model;

	SmsCountdownTask(ModifyQuestionCheckActivity activity,
			SendSmsCodeModel model) {
		this.activity = activity;
		this.model = model;
	}

	@Override
	public void run() {
		if (model.isIs_send()) {
			// 短信已发送
			activity.countdownHandler.sendEmptyMessage(1);

			int total = 60;
			try {
				// Counts from 60 down to 0 inclusive, sending 61 messages a second apart. The 0
				// tick restores the label, and ResetButtonTask then restores the color. An
				// interrupt ends the loop without posting that reset.
				while (total >= 0) {
					Message countMsg = Message.obtain();
					countMsg.arg1 = total;
					// 倒计时
					countMsg.what = 0;
					activity.countdownHandler.sendMessage(countMsg);
					total--;
					Thread.sleep(1000);
				}
				activity.runOnUiThread(new ResetButtonTask(this));
			} catch (InterruptedException ignored) {
			}
		} else {
			AppHelper.showToast(model.getMsg());
			// 发送失败
			activity.countdownHandler.sendEmptyMessage(2);
		}
	}
}
