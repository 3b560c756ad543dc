package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.connect.auth.QQToken;

/**
 * Stand-in for the QQ sign-in SDK's entry (it can't be had here). The sign-in service can't be
 * reached: login answers onError at once, so no session ever starts and no token is kept.
 */
public class Tencent {
	private final QQToken token = new QQToken();

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent();
	}

	public void login(Activity activity, String scope, IUiListener listener) {
		listener.onError(new UiError(-1, "QQ登录服务无法连接", "service unreachable"));
	}

	public boolean isSessionValid() {
		return false;
	}

	public void logout(Context context) {
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	public QQToken getQQToken() {
		return token;
	}

	public void setAccessToken(String accessToken, String expiresIn) {
	}

	public void setOpenId(String openId) {
	}
}
