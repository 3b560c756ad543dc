/*
 * Handles messages posted to the login screen. Every message first dismisses the loading
 * indicator. Its what code then selects a toast, finishing the activity, or logging the QQ
 * nickname. Codes other than the four listed only dismiss the loading indicator.
 */
package cn.fendedex.assistant.activity.login;

import android.os.Handler;
import android.os.Message;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.entity.MessageBean;
import cn.fendedex.assistant.util.log.Logger;

import org.json.JSONException;
import org.json.JSONObject;

class LoginHandler extends Handler {
    final LoginActivity activity;

    LoginHandler(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Done before the switch so that every message ends the loading state, the user-info one
        // included.
        activity.destroyLoading();

        switch (msg.what) {
            case 3: // 显示返回的消息
                MessageBean resultBean = (MessageBean) msg.obj;
                AppHelper.showToast(resultBean.getMessage());
                break;
            case 2: // 登录成功
                AppHelper.showToast(activity.getString(R.string.login_success));
                activity.finish();
                break;
            case 0: // 获得QQ用户信息
                // Code 0 is posted by UserInfoListener with the QQ SDK response as obj.
                JSONObject json = (JSONObject) msg.obj;
                if (json.has("nickname")) {
                    try {
                        Logger.info(LoginActivity.TAG, "QQ LOGIN", "nickname:" + json.getString("nickname"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 2000: // 请求失败
                AppHelper.showToastResource(R.string.request_failure);
                break;
        }
    }

}
