package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

/**
 * Stand-in for the QQ sign-in SDK's user info request (it can't be had here): the service can't be
 * reached, so it answers onError.
 */
public class UserInfo {
	public UserInfo(Context context, QQToken token) {
	}

	public void getUserInfo(IUiListener listener) {
		listener.onError(new UiError(-1, "QQ用户信息服务无法连接", "service unreachable"));
	}
}
