/*
 * Applies registration results and countdown ticks to RegisterActivity. It runs on the looper it
 * was built with and is keyed by msg.what. Code 0 carries seconds left in arg1. Code 2 is a failed
 * code request. Code 3 carries a MessageBean whose data is the registered member. Code 4 carries a
 * MessageBean whose message is an error text. Code 2000 is a failed request. Any other code,
 * including 1, is ignored.
 */
package cn.fendedex.assistant.activity.login;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.MainActivity;
import cn.fendedex.assistant.entity.MessageBean;
import cn.fendedex.assistant.entity.client.MemberInfo;
import cn.fendedex.assistant.util.AppPrefs;

class RegisterHandler extends Handler {
    final RegisterActivity activity;

    RegisterHandler(RegisterActivity activity) {
        this.activity = activity;
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        switch (msg.what) {
            case 0:// 更新倒计时
                int time = msg.arg1;

                // Example: arg1 30 disables the button and shows the label followed by (30). arg1
                // 0, the last tick, enables it and restores the plain label.
                if (time > 0) {
                    activity.getAuthCodeButton.setEnabled(false);
                    activity.getAuthCodeButton.setText(activity.getString(R.string.get_auth_code) + "(" + time + ")");

                } else {
                    activity.getAuthCodeButton.setEnabled(true);
                    activity.getAuthCodeButton.setText(R.string.get_auth_code);
                }
                break;

            case 2:
                activity.getAuthCodeButton.setEnabled(true);
                // Restores the blue text colour together with enabling, matching what
                // ResetButtonRunnable does after a finished countdown.
                activity.getAuthCodeButton.setTextColor(activity.getResources().getColor(R.color.blue_text));
                AppHelper.showToastResource(R.string.get_sms_vcode_failure);
                break;

            case 3:
                MessageBean messageBean2 = (MessageBean) msg.obj;
                MemberInfo userInfo = (MemberInfo) messageBean2.getData(); // 用户注册接口获得用户信息
                // With null member data the screen stays open, and only the loading dialog is
                // closed below.
                if (userInfo != null) {
                    // 获得用户信息
                    int uid = userInfo.getUid();
                    String token = userInfo.getToken();
                    String mobile = userInfo.getMobile();
                    String nickname = userInfo.getNickname();
                    String qq = userInfo.getQq();
                    double balance = userInfo.getBalance();
                    boolean isSetPayPassword = userInfo.isSetPayPassword();
                    // 保存用户信息
                    MemberInfo userInfo2 = new MemberInfo();
                    userInfo2.setUid(uid);
                    userInfo2.setToken(token);
                    userInfo2.setNickname(nickname);
                    userInfo2.setMobile(mobile);
                    userInfo2.setBalance(balance);
                    userInfo2.setSetPayPassword(isSetPayPassword);
                    userInfo2.setQq(qq);

                    AppPrefs.saveMemberInfo(userInfo2);
                    // 注册成功
                    AppHelper.showToast(activity.getString(R.string.register_success));

                    // 跳转至首页
                    Intent intent = new Intent(activity, MainActivity.class);
                    // The member is stored before MainActivity starts. Finishing the registration
                    // screen removes it from the back stack.
                    activity.startActivity(intent);
                    // 关闭注册页

                    activity.finish();
                }
                // Runs for both outcomes, so the loading dialog closes even when no member came
                // back.
                activity.destroyLoading();
                break;
            case 4:
                MessageBean messageBean3 = (MessageBean) msg.obj;
                String errorMessage = messageBean3.getMessage(); // 错误信息
                // The loading dialog is closed before the server's error text is shown as a toast.
                activity.destroyLoading();
                // 显示提示
                AppHelper.showToast(errorMessage);
                break;
            case 2000:
                activity.destroyLoading();
                AppHelper.showToastResource(R.string.request_failure);
                break;

            default:
                break;
        }

    }
}
