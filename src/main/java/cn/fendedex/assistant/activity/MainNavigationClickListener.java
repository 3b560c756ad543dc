/*
 * Opens the main activity's current banner as a shareable page under the app_navigation tag,
 * passing its link, name, share text and logo. A null banner makes the click do nothing.
 */
package cn.fendedex.assistant.activity;

import android.view.View;

import cn.fendedex.assistant.util.UILoader;

class MainNavigationClickListener implements View.OnClickListener {
	final MainActivity activity;
	
	MainNavigationClickListener(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		if (activity.banner != null) {
			UILoader.openPageWithShare(activity, "app_navigation", activity.banner.getLink(), activity.banner.getName(), activity.banner.getShare_desc(), activity.banner.getShare_logo());
		}
	}
}
