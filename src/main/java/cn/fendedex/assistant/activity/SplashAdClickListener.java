package cn.fendedex.assistant.activity;

import android.view.View;

import cn.fendedex.assistant.http.vo.model.other.XianguoAdvModel;
import cn.fendedex.assistant.util.UILoader;

/**
 * 广告的点击功能：点击后打开广告的链接。
 */
class SplashAdClickListener implements View.OnClickListener {

	final SplashActivity activity;
	final XianguoAdvModel.AdInfo info;

	SplashAdClickListener(SplashActivity activity, XianguoAdvModel.AdInfo info) {
		this.activity = activity;
		this.info = info;
	}

	@Override
	public void onClick(View view) {
		// The ad timer is stopped before the ad link opens, and finishSplash runs only after the
		// open request is made.
		activity.timer.cancel();
		UILoader.openXianguoAdv(activity, info.click_url, "", true);
		activity.finishSplash();
	}
}
