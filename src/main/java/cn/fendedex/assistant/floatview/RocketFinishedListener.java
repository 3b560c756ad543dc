/*
 * Rocket finish callback: it shows the logo again, reapplies its window params, reveals the
 * message view only if it holds text, and updates the message position.
 */
package cn.fendedex.assistant.floatview;

import android.view.View;

import cn.fendedex.assistant.util.StringUtils;

class RocketFinishedListener implements FloatViewLaunchRocketView.OnRocketFinishedListener {

	final FloatViewImg img;

	RocketFinishedListener(FloatViewImg img) {
		this.img = img;
	}

	@Override
	public void onFinished() {
		// 重新显示icon
		img.setVisibility(View.VISIBLE);
		img.windowManager.updateViewLayout(img, img.windowParams);
		if (StringUtils.isNotEmpty(img.messageView.getText())) {
			img.messageView.setVisibility(View.VISIBLE);
		}
		img.updateMessagePosition(true);
	}
}
