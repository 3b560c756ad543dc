/*
 * Result listener for the SMS verification-code request. When the server reports the code as sent,
 * it tells countdownHandler to lock the phone field and starts a CountdownTask thread. When the
 * code is not sent, it posts the failure message and shows the server's text. These steps go
 * through the handler, while onError changes the button directly.
 */
package cn.fendedex.assistant.activity.publish.equip;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.http.base.callback.ResultListener;
import cn.fendedex.assistant.http.vo.model.user.SendSmsCodeModel;

// 获取短信验证码回调接口
class SmsCodeCallback implements ResultListener {

    SmsCodeCallback(final EquipPublishActivity theActivity) {
        this.activity = theActivity;
    }

    @Override
    public void onSuccess(final int actionType, final Object obj, final Object... params) throws Exception {
        SendSmsCodeModel smsCodeModel = (SendSmsCodeModel) obj;
        if (smsCodeModel.isIs_send()) {
            activity.countdownHandler.sendEmptyMessage(1);
            // The countdown runs on its own thread so its one-second sleeps do not block the
            // caller.
            Thread thread = new Thread(new CountdownTask(this));
            thread.start();
        } else {
            activity.countdownHandler.sendEmptyMessage(2);
            AppHelper.showToast(smsCodeModel.getMsg());
        }
    }

    @Override
    public void onError(final int actionType, final Exception ex, final Object... params) {
        // An error re-enables the code button; a cancel only shows a toast.
        activity.authCodeButton.setEnabled(true);
        AppHelper.showToast("验证码发送失败");
    }

    @Override
    public void onCancelled(final int actionType, final Object... params) {
        AppHelper.showToast("取消验证码发送");
    }

    final EquipPublishActivity activity;
}
