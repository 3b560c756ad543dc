/*
 * Takes incoming SMS callbacks for ModifyQuestionCheckActivity and fills its code field with the
 * code that extractSixDigitCode pulls from the message body. It skips the message when the field
 * is not set yet or no code is found.
 */
package cn.fendedex.assistant.activity.profile.security;

import cn.fendedex.assistant.service.StatusListener;
import cn.fendedex.assistant.util.ImageNameUtil;

class SmsCodeListener implements StatusListener {
	final ModifyQuestionCheckActivity activity;
		SmsCodeListener(ModifyQuestionCheckActivity activity) {
			this.activity = activity;
		}
		@Override
		public void onStatusChanged(String originAddress, String originMsgBody) {
			String code = ImageNameUtil.extractSixDigitCode(originMsgBody);
			if (activity.authCodeEdit != null && code != null && code.length() > 0) {
				activity.authCodeEdit.setText(code);
			}
		}

	}
