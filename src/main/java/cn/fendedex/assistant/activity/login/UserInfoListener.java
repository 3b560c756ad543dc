/*
 * Passes the QQ user-info result to the login screen's handler as message code 0, where the
 * nickname is logged. Errors and cancellation show plain toasts.
 */
package cn.fendedex.assistant.activity.login;

import android.os.Message;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import cn.fendedex.assistant.AppHelper;

class UserInfoListener implements IUiListener {
    final LoginActivity activity;

    UserInfoListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(UiError e) {
        AppHelper.showToast("GetUserInfo onError: " + e.errorDetail);
    }

    @Override
    public void onComplete(Object response) {
        // Message.obtain reuses a pooled message; the raw SDK response goes out unconverted.
        Message msg = Message.obtain();
        msg.obj = response;
        msg.what = 0;
        activity.handler.sendMessage(msg);
    }

    @Override
    public void onCancel() {
        AppHelper.showToast("GetUserInfo onCancel");
    }
}
