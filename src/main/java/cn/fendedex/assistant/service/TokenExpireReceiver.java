/*
 * Reacts to the token-expired broadcast by ending the login state and sending the user to log in
 * again. Any QQ session is logged out, stored user info is cleared, and LoginActivity starts in a
 * new task with the foreground package name as an extra. Broadcasts with any other action are only
 * logged.
 */
package cn.fendedex.assistant.service;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.login.LoginActivity;
import cn.fendedex.assistant.common.AppState;
import cn.fendedex.assistant.util.AppPrefs;
import cn.fendedex.assistant.util.log.Logger;

import com.tencent.tauth.Tencent;

import java.util.List;

public class TokenExpireReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.error("TokenExpireReceiver", "onReceive", "登录态失效");
        String action = intent.getAction();

        if("cn.fendedex.assistant.action.TOKEN_EXPIRED".equals(action)){
            // 登出qq
            logoutQq();
            AppPrefs.clearUserInfo();

            Intent loginIntent = new Intent(context, LoginActivity.class);
            // A receiver's context is not an Activity, so FLAG_ACTIVITY_NEW_TASK is needed to
            // start an activity from here.
            loginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // This extra is null when no running task is reported.
            loginIntent.putExtra("running_package", getTopPackageName());
            context.startActivity(loginIntent);
        }
    }

    private String getTopPackageName() {
        ActivityManager activityManager = (ActivityManager) AppState.appContext
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<RunningTaskInfo> runningTaskInfos = activityManager.getRunningTasks(1);
        if (runningTaskInfos == null || runningTaskInfos.isEmpty()) {
            return null;
        }
        return runningTaskInfos.get(0).topActivity.getPackageName();
    }

    private String getTopClassName() {
        ActivityManager activityManager = (ActivityManager) AppState.appContext
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<RunningTaskInfo> runningTaskInfos = activityManager.getRunningTasks(1);
        return runningTaskInfos.get(0).topActivity.getClassName();
    }

    private void logoutQq(){
        Tencent qqTencent = Tencent.createInstance(AppState.appContext.getString(R.string.qq_app_id), AppState.appContext);
        // Logout is only attempted when an instance exists and its session is still valid.
        if(qqTencent != null && qqTencent.isSessionValid()){
            qqTencent.logout(AppState.appContext);
        }
    }
}
