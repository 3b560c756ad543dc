package cn.fendedex.assistant.util;

import android.content.Context;
import android.content.Intent;

import cn.fendedex.assistant.http.base.request.NetworkUtil;

/**
 * Brings a game back to the front after a screen of this app that it opened.
 */
public class GameLauncher {

	/**
	 * Starts the package's launcher activity; does nothing when the package has none.
	 */
	public static void launch(Context context, String packageName) {
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
		if (intent != null) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
	}

	public static void launchGame(Context context, String packageName) {
		launch(context, packageName);
	}

	public static boolean isNetworkAvailable(Context context) {
		return NetworkUtil.isNetworkAvailable(context);
	}
}
