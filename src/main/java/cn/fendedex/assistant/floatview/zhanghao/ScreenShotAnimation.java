/*
 * Fades from 20% to full opacity over the platform's short animation time, and is played on the
 * screenshot bar after a capture succeeds.
 */
package cn.fendedex.assistant.floatview.zhanghao;

import android.content.Context;
import android.view.animation.AlphaAnimation;

/**
 * 截屏后截屏条闪一下
 */
class ScreenShotAnimation extends AlphaAnimation {

	ScreenShotAnimation(Context context) {
		super(0.2f, 1f);
		setDuration(context.getResources().getInteger(android.R.integer.config_shortAnimTime));
	}
}
