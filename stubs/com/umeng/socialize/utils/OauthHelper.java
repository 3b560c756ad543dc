package com.umeng.socialize.utils;

import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Stand-in for the Umeng share SDK's sign-in helper (it can't be had here): no platform is ever
 * signed in.
 */
public class OauthHelper {
	public static boolean isAuthenticated(Context context, SHARE_MEDIA platform) {
		return false;
	}
}
