package com.umeng.analytics;

import android.content.Context;

/**
 * Stand-in for the analytics agent of the Umeng SDK, which can't be had here. It records nothing.
 */
public class MobclickAgent {
	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}
