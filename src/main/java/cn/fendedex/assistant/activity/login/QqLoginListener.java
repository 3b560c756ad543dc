/*
 * Receives the QQ SDK login result for the login screen. A usable response is a JSON object
 * carrying access_token, expires_in and openid. Those values are stored on LoginActivity's static
 * qqTencent, the loading indicator is shown, and the token is passed to the presenter for the
 * app's own login. Errors are only logged, and cancellation shows a toast.
 */
package cn.fendedex.assistant.activity.login;

import android.text.TextUtils;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.util.log.Logger;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

class QqLoginListener implements IUiListener {
    final LoginActivity activity;

    QqLoginListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Object response) {
        // Null and empty responses end here with a log line and no message to the user.
        if (response == null) {
            Logger.error(LoginActivity.TAG , "QQLogin onComplete", "response返回为空, 登录失败");
            return;
        }

        JSONObject jsonResponse = (JSONObject) response;
        if (jsonResponse != null && jsonResponse.length() == 0) {
            Logger.error(LoginActivity.TAG , "QQLogin onComplete", "jsonResponse为空, 登录失败");
            return;
        }

        handleLoginResponse((JSONObject) response);
    }

    /**
     * 处理QQ登录返回的结果
     *
     * @param result
     */
    public void handleLoginResponse(JSONObject result) {

        try {
            // getString throws for a missing key and the catch below takes it, so no login starts.
            String token = result.getString("access_token");
            String expires = result.getString("expires_in");
            String openId = result.getString("openid");

            // The token itself is never logged: a non-empty one prints as *** and an empty one
            // prints as nothing.
            Logger.info(LoginActivity.TAG, "QQ LOGIN", "token:" + (TextUtils.isEmpty(token) ? "" : "***"));
            Logger.info(LoginActivity.TAG, "QQ LOGIN", "expires:" + expires);
            Logger.info(LoginActivity.TAG, "QQ LOGIN", "openId:" + openId);

            // Only when all three values are non-empty are they stored on the static qqTencent and the
            // server login with the token started.
            if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(expires)
                    && !TextUtils.isEmpty(openId)) {
                LoginActivity.qqTencent.setAccessToken(token, expires);
                LoginActivity.qqTencent.setOpenId(openId);

                // 用QQ的token登录
                activity.showLoading();
                activity.loginPresenter.loginWithQqToken(token);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onError(UiError uiError) {

        Logger.error(LoginActivity.TAG, "onError", "QQ登录出现错误:" + uiError.errorCode + "/"
                + uiError.errorDetail + "/" + uiError.errorMessage);
    }

    @Override
    public void onCancel() {
        AppHelper.showToastResource(R.string.user_cancel_qq_login);
    }
}
