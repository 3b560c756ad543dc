/*
 * Applies SMS-code and countdown state to the sell activity's views on the looper thread this
 * handler was created on. Each message first calls destroyLoading. Message 0 shows the seconds
 * left on the auth-code button, message 1 locks the phone field, and message 2 re-enables the
 * button after a failed send.
 */
package cn.fendedex.assistant.activity.publish.coin;

import android.os.Handler;
import android.os.Message;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.AppHelper;

class CoinSoldCountdownHandler extends Handler {
    final GameCoinSoldActivity activity;

    CoinSoldCountdownHandler(GameCoinSoldActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        activity.destroyLoading();
        switch (msg.what) {
            case 0:
                int i = msg.arg1;
                // With arg1 equal to 60, the button is disabled and shows the label followed by
                // "(60)"; with 0, the plain label comes back and the button is enabled.
                if (i > 0) {
                    activity.authCodeButton.setEnabled(false);
                    activity.authCodeButton.setText(activity.getString(R.string.get_auth_code) + "(" + i + ")");
                } else {
                    activity.authCodeButton.setEnabled(true);
                    activity.authCodeButton.setText(R.string.get_auth_code);
                }
                break;
            case 1:
                activity.phoneEdit.setEnabled(false);
                break;
            case 2:
                activity.authCodeButton.setEnabled(true);
                activity.authCodeButton.setTextColor(activity.getResources().getColor(R.color.blue_text));
                AppHelper.showToast("获取短信验证码失败");
                break;
        }
    }
}
