/*
 * Logo click handler. Outside message mode it calls onDismiss. In message mode it leaves that
 * mode, stops the pending hide and the logo animations, shows the logo pressed and reposts
 * hideRunnable for 10 s later.
 */
package cn.fendedex.assistant.floatview;

import android.view.View;

import cn.fendedex.assistant.AppHelper;

class ImageClickListener implements View.OnClickListener {
	
	final FloatViewImg img;
	
	ImageClickListener(FloatViewImg img) {
		this.img = img;
	}
	
    @Override
    public void onClick(View v) {
    	img.updateMessagePosition(true);
    	if (!img.isMessageMode) {
			img.onDismiss();
		} else {
			img.isMessageMode = false;

			img.handler.removeCallbacks(img.hideRunnable);
			img.leftAnimation.reset();
			img.rightAnimation.reset();
			img.logoButton.clearAnimation();

			img.logoButton.setPressed(true);
			img.handler.postDelayed(img.hideRunnable, 10000l);
		}

        AppHelper.logError("fv_logo");
    }
}
