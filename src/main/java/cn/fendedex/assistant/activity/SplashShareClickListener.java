package cn.fendedex.assistant.activity;

import android.text.TextUtils;
import android.view.View;

import cn.fendedex.assistant.util.UILoader;

/**
 * 广告的点击功能：链接到广告的分享的页面。
 */
class SplashShareClickListener implements View.OnClickListener {

	final SplashActivity activity;

	SplashShareClickListener(SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// With no splash banner or an empty link, the click does nothing and the ad timer keeps
		// running.
		if (activity.banner != null && !TextUtils.isEmpty(activity.banner.getLink())) {
			activity.timer.cancel();
			UILoader.reportAndOpenPage(activity, "app_splash",  activity.banner.getLink(),
							activity.banner.getName(),
							activity.banner.getShare_desc(),
							activity.banner.getShare_logo(), true);
			activity.finishSplash();
		}
	}
}
