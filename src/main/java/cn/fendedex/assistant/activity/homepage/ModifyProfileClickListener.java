/*
 * Opens ModifyProfileActivity from the user center fragment on click, with no extras and no login
 * check before the launch.
 */
package cn.fendedex.assistant.activity.homepage;

import android.content.Intent;
import android.view.View;

import cn.fendedex.assistant.activity.profile.ModifyProfileActivity;

class ModifyProfileClickListener implements View.OnClickListener {

	ModifyProfileClickListener(final NewUserCenterFragment fragment) {
		super();
		this.fragment = fragment;
	}

	final NewUserCenterFragment fragment;

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(this.fragment.activity,
				ModifyProfileActivity.class);
		this.fragment.startActivity(intent);
	}
}
