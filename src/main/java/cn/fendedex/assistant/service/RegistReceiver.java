/*
 * On its registration action, ends any valid QQ session and clears stored user info. It then opens
 * the register screen with the package from the top of the first running task.
 */
package cn.fendedex.assistant.service;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.List;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.login.RegisterActivity;
import cn.fendedex.assistant.common.AppState;
import cn.fendedex.assistant.util.AppPrefs;

import com.tencent.tauth.Tencent;

/**
 * 跳转注册
 */
public class RegistReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		if ("cn.fendedex.assistant.action.registe".equals(intent.getAction())) {
			logoutQq();
			AppPrefs.clearUserInfo();
			Intent i = new Intent(context, RegisterActivity.class);
			// NEW_TASK is needed because the activity is started from a receiver's context.
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			// The top package is taken from the first running task, or is null when none is
			// returned.
			i.putExtra("running_package", getTopPackageName());
			context.startActivity(i);
		}
	}

	private String getTopPackageName() {
		ActivityManager activityManager = (ActivityManager) AppState.appContext
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> tasks = activityManager.getRunningTasks(1);
		if (tasks == null || tasks.isEmpty()) {
			return null;
		}
		return tasks.get(0).topActivity
				.getPackageName();
	}

	/**
	 * Returns the class name of the top activity in the first running task.
	 */
	private String getTopClassName() {
		ActivityManager activityManager = (ActivityManager) AppState.appContext
				.getSystemService(Context.ACTIVITY_SERVICE);
		return activityManager.getRunningTasks(1).get(0).topActivity
				.getClassName();
	}
	
	private void logoutQq() {
		Tencent mTencent = Tencent.createInstance(AppState.appContext.getString(R.string.qq_app_id),
				AppState.appContext);
		// Logout runs only when the client for the app's QQ id reports a valid session, so an
		// already signed-out user causes no call.
		if (mTencent != null && mTencent.isSessionValid()) {
			mTencent.logout(AppState.appContext);
		}
	}
}
