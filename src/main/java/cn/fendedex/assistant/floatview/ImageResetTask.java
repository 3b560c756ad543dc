/*
 * Restores the normal logo image and unpressed state, then slides toward the nearer side. With
 * screen width 1080 and logo 120, any x ≤ 480 uses leftAnimation.
 */
package cn.fendedex.assistant.floatview;

import cn.fendedex.assistant.R;

class ImageResetTask implements Runnable {
	
	final FloatViewImg img;
	
	ImageResetTask(FloatViewImg img) {
		this.img = img;
	}
	
	@Override
	public void run() {
		img.logoButton.setImageResource(R.drawable.fv_logo_selector);
		img.logoButton.setPressed(false);
		if (img.windowParams.x <= (img.screenWidth - img.logoWidth) / 2) {
			img.logoButton.startAnimation(img.leftAnimation);
		} else {
			img.logoButton.startAnimation(img.rightAnimation);
		}
	}

}
