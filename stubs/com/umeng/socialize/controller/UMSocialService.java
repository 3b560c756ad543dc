package com.umeng.socialize.controller;

import android.app.Activity;
import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.controller.listener.SocializeListeners;

/**
 * Stand-in for the Umeng share SDK's service (it can't be had here); UMServiceFactory hands one out.
 */
public interface UMSocialService {
	void directShare(Activity activity, SHARE_MEDIA platform, SocializeListeners.SnsPostListener listener);

	void postShare(Activity activity, SHARE_MEDIA platform, SocializeListeners.SnsPostListener listener);

	void doOauthVerify(Context context, SHARE_MEDIA platform, SocializeListeners.UMAuthListener listener);

	SocializeConfig getConfig();
}
