/*
 * Fills the registration code field from a status update. The value goes through
 * ImageNameUtil.extractSixDigitCode, and a non-empty result is written into the field when the
 * field exists. The key is not used.
 */
package cn.fendedex.assistant.activity.login;

import cn.fendedex.assistant.service.StatusListener;
import cn.fendedex.assistant.util.ImageNameUtil;

class RegisterCallbackListener implements StatusListener {
    final RegisterActivity activity;

    RegisterCallbackListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStatusChanged(String key, String value) {
        String authKey = ImageNameUtil.extractSixDigitCode(value);// 解析验证码

        if (activity.authCodeEdit != null && authKey.length() > 0) {
            activity.authCodeEdit.setText(authKey);
        }
    }
}
