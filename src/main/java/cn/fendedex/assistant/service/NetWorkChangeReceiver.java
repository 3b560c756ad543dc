/*
 * Passes connectivity changes on to the download manager. Wi-Fi connect and disconnect events go
 * to DownloadTaskManager. When mobile data connects while Wi-Fi is known but not connected and
 * downloads are active, a dialog activity opens over the current top app; other actions, network
 * types and states are ignored.
 */
package cn.fendedex.assistant.service;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.State;
import android.os.Parcelable;

import java.util.List;

import cn.fendedex.assistant.activity.download.DialogActivity;
import cn.fendedex.assistant.activity.download.manager.DownloadTaskManager;
import cn.fendedex.assistant.common.AppState;
import cn.fendedex.assistant.util.LogHelper;

public class NetWorkChangeReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
			Parcelable parcelableExtra = intent
					.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
			if (null != parcelableExtra) {
				NetworkInfo networkInfo = (NetworkInfo) parcelableExtra;
				LogHelper.Logger.info("NetWorkChangeReceiver", "onReceive", "NetworkInfo："
						+ networkInfo.toString());

				ConnectivityManager connectivityManager = (ConnectivityManager) context
						.getSystemService(Context.CONNECTIVITY_SERVICE);
				NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(
						ConnectivityManager.TYPE_WIFI);
				// Null when the device reports no Wi-Fi network info, and in that case the mobile
				// branch shows no dialog.
				State netWorkState = null != wifiInfo ? wifiInfo.getState() : null;

				if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
					switch (networkInfo.getState()) {
					case CONNECTED: {
						DownloadTaskManager.getInstance().onWifiConnected();
					}
						break;
					case DISCONNECTED: {
						DownloadTaskManager.getInstance().onWifiDisconnected();
					}
						break;
					default:
						break;
					}
				}

				if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
					switch (networkInfo.getState()) {
					case CONNECTED:

						// Example: Wi-Fi DISCONNECTED, mobile CONNECTED and one active download
						// opens the dialog; with Wi-Fi CONNECTED nothing happens.
						if (null != netWorkState) {
							if (netWorkState != State.CONNECTED) {
								// 启动通知提醒用户
								if (DownloadTaskManager.getInstance().hasActiveDownloads()) {
									startDialogActivity(context);
								}
							}
						}

						break;
					default:
						break;
					}
				}
			}
		}
	}

	private void startDialogActivity(Context context) {
		Intent dialogIntent = new Intent(context,
				DialogActivity.class);
		dialogIntent
				.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		dialogIntent.putExtra("running_package", getTopPackageName());
		context.startActivity(dialogIntent);
	}
	
	private String getTopPackageName() {
		ActivityManager activityManager = (ActivityManager) AppState.appContext
				.getSystemService(Context.ACTIVITY_SERVICE);
		// Returns null when getRunningTasks returns no task.
		List<ActivityManager.RunningTaskInfo> tasks = activityManager.getRunningTasks(1);
		if (null == tasks || tasks.isEmpty()) {
			return null;
		}
		return tasks.get(0).topActivity
				.getPackageName();
	}
	
}
