/*
 * Handles the reply to an SMS-code request from the sell activity. When the code was sent, it
 * sends message 1 to lock the phone field and starts a CoinSoldCountdownRunnable thread. Otherwise
 * it sends message 2 and shows the server's text.
 */
package cn.fendedex.assistant.activity.publish.coin;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.http.base.callback.ResultListener;
import cn.fendedex.assistant.http.vo.model.user.SendSmsCodeModel;

class CoinSoldSmsCodeCallback implements ResultListener {
    final GameCoinSoldActivity activity;

    CoinSoldSmsCodeCallback(GameCoinSoldActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int requestCode, Object data, Object... params) throws Exception {
        SendSmsCodeModel result = (SendSmsCodeModel) data;
        if (result.isIs_send()) {
            activity.countdownHandler.sendEmptyMessage(1);

            // A new thread starts on each successful send, because the countdown loop sleeps
            // between messages and must stay off the UI thread.
            Thread setTimeText = new Thread(new CoinSoldCountdownRunnable(this));
            setTimeText.start();
        } else {
            activity.countdownHandler.sendEmptyMessage(2);
            AppHelper.showToast(result.getMsg());
        }
    }

    @Override
    public void onError(int requestCode, Exception ex, Object... params) {
        activity.authCodeButton.setEnabled(true);
        AppHelper.showToast("验证码发送失败");
    }

    @Override
    public void onCancelled(int requestCode, Object... params) {
        AppHelper.showToast("取消验证码发送");
    }
}
