/*
 * Turns numbered messages, such as those SmsCountdownTask posts from its worker thread, into
 * changes to the code button, the loading dialog and toasts. It is created as a field while
 * ModifyQuestionCheckActivity is constructed on the main thread, so with the no-argument Handler
 * constructor handleMessage runs on the UI thread, where views may be changed.
 */
package cn.fendedex.assistant.activity.profile.security;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;

class CountdownHandler extends Handler {
	final ModifyQuestionCheckActivity activity;

	CountdownHandler(ModifyQuestionCheckActivity activity) {
		this.activity = activity;
	}

	@Override
	@SuppressLint("ResourceAsColor")
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		switch (msg.what) {
		case 0: // 倒计时
			int total = msg.arg1;
			// arg1 holds the seconds left. A message with 60 disables the button and shows the
			// label followed by "(60)". The final message with 0 re-enables the button and
			// restores the plain label.
			if (total > 0) {
				activity.getCodeButton.setEnabled(false);
				activity.getCodeButton.setText(activity
						.getString(R.string.get_auth_code)
						+ "("
						+ total
						+ ")");
			} else {
				activity.getCodeButton.setEnabled(true);
				activity.getCodeButton.setText(R.string.get_auth_code);
			}
			break;
		case 1: // 短信已发送
			break;
		case 2: // 发送失败
			// Re-enables the button and brings back the blue text that the click handler had
			// replaced with light gray.
			activity.getCodeButton.setEnabled(true);
			activity.getCodeButton.setTextColor(activity.getResources()
					.getColor(R.color.blue_text));
			AppHelper.showToast("获取短信验证码失败");
			break;
		case 3: // 进入设置密保问题
			activity.destroyLoading();
			Intent intent = new Intent(activity, SetSafeQuestionActivity.class);
			activity.startActivity(intent);
			break;
		case 4: // 验证失败
			activity.destroyLoading();
			AppHelper.showToast("");
			break;
		case 2000: // 请求失败
			activity.destroyLoading();
			AppHelper.showToast("请求响应失败");
			break;
		default:
			break;
		}
	}
};
