/*
 * Opens LoginActivity through InputLimiter when no token is stored; when a token is present it
 * only shows the already-logged-in toast.
 */
package cn.fendedex.assistant.activity.homepage;

import android.text.TextUtils;
import android.view.View;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.login.LoginActivity;
import cn.fendedex.assistant.util.AppPrefs;
import cn.fendedex.assistant.util.InputLimiter;

class LoginClickListener implements View.OnClickListener {

	LoginClickListener(final NewUserCenterFragment fragment) {
		super();
		this.fragment = fragment;
	}

	final NewUserCenterFragment fragment;

	@Override
	public void onClick(View v) {
		// This checks only whether the stored token is empty, not whether it is valid, unlike the
		// listeners that call AppHelper.isTokenValid().
		if (TextUtils.isEmpty(AppPrefs.getToken())) {
			InputLimiter.startActivity(this.fragment.activity, LoginActivity.class);
		} else {
			AppHelper.showToastResource(R.string.already_login);
		}
	}

}
