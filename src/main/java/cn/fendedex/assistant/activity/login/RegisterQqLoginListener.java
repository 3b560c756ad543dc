/*
 * Receives the result of a QQ login started from the registration screen. A non-empty JSON
 * response is read for access_token, expires_in and openid. When all three are non-empty they are
 * stored on the shared RegisterActivity.qqApi, and the token is sent through the activity's
 * requester behind a loading dialog. SDK errors are only logged, and a cancel shows a toast.
 */
package cn.fendedex.assistant.activity.login;

import android.text.TextUtils;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.util.log.Logger;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

class RegisterQqLoginListener implements IUiListener {
    final RegisterActivity activity;

    RegisterQqLoginListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Object response) {

        // A null or empty response is only logged. The user sees no message and no request is
        // made.
        if (response == null) {

            Logger.error(RegisterActivity.TAG, "QQLogin onComplete",
                    "response返回为空, 登录失败");
            return;
        }
        JSONObject jsonResponse = (JSONObject) response;
        if (jsonResponse != null && jsonResponse.length() == 0) {

            Logger.error(RegisterActivity.TAG, "QQLogin onComplete",
                    "jsonResponse为空, 登录失败");
            return;
        }

        handleToken((JSONObject) response);
    }

    public void handleToken(JSONObject values) {
        try {
            // getString throws when a key is absent or null. The catch below then drops the
            // response, so nothing is stored or requested.
            String token = values.getString("access_token");
            String expires = values.getString("expires_in");
            String openId = values.getString("openid");

            // Only whether a token exists is logged, never the token itself.
            Logger.info(RegisterActivity.TAG, "QQ LOGIN", "token:" + (TextUtils.isEmpty(token) ? "" : "***"));
            Logger.info(RegisterActivity.TAG, "QQ LOGIN", "expires:" + expires);
            Logger.info(RegisterActivity.TAG, "QQ LOGIN", "openId:" + openId);

            // If any of the three values is empty, nothing is stored and no loading dialog
            // appears.
            if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(expires) && !TextUtils.isEmpty(openId)) {

                RegisterActivity.qqApi.setAccessToken(token, expires);
                RegisterActivity.qqApi.setOpenId(openId);
                activity.showLoading();
                activity.requester.requestQqLogin(token);
            }
        } catch (Exception ignored) {
        }
    }



    @Override
    public void onError(UiError e) {

        Logger.error(RegisterActivity.TAG, "onError",
                "QQ登录出现错误:" + e.errorCode + "/" + e.errorDetail + "/" + e.errorMessage);
    }

    @Override
    public void onCancel() {
        AppHelper.showToastResource(R.string.user_cancel_qq_login);
    }
}
