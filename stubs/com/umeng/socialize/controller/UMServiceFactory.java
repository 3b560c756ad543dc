package com.umeng.socialize.controller;

import android.app.Activity;
import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;

/**
 * Stand-in for the Umeng share SDK's service factory (it can't be had here). Its service can't reach
 * any platform: every share ends in a failed result and every sign-in in onError.
 */
public class UMServiceFactory {
	/** Result code of a share that couldn't reach the platform (200 would be a done share). */
	private static final int UNREACHABLE = -1;

	public static UMSocialService getUMSocialService(String descriptor) {
		return new UnreachableService();
	}

	private static final class UnreachableService implements UMSocialService {
		private final SocializeConfig config = new SocializeConfig();

		@Override
		public void directShare(Activity activity, SHARE_MEDIA platform,
				SocializeListeners.SnsPostListener listener) {
			postShare(activity, platform, listener);
		}

		@Override
		public void postShare(Activity activity, SHARE_MEDIA platform,
				SocializeListeners.SnsPostListener listener) {
			if (listener != null) {
				listener.onStart();
				listener.onComplete(platform, UNREACHABLE, null);
			}
		}

		@Override
		public void doOauthVerify(Context context, SHARE_MEDIA platform,
				SocializeListeners.UMAuthListener listener) {
			listener.onStart(platform);
			listener.onError(new SocializeException("share service can't be reached"), platform);
		}

		@Override
		public SocializeConfig getConfig() {
			return config;
		}
	}
}
