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
		// With no splash ad or an empty link, the click does nothing and the ad timer keeps
		// running.
		if (activity.splashAd != null && !TextUtils.isEmpty(activity.splashAd.getLink())) {
			activity.adTimer.cancel();
			UILoader.reportAndOpenPage(activity, "app_splash",  activity.splashAd.getLink(),
							activity.splashAd.getName(),
							activity.splashAd.getShare_desc(),
							activity.splashAd.getShare_logo(), true);
			activity.onAdOpened();
		}
	}
}
