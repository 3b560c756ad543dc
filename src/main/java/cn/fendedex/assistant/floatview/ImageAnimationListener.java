/*
 * Animation listener for the logo. Starting an animation turns message mode on, and its end
 * repositions the message with updateMessagePosition(false). Repeats do nothing.
 */
package cn.fendedex.assistant.floatview;

import android.view.animation.Animation;

class ImageAnimationListener implements Animation.AnimationListener {
	
	final FloatViewImg img;
	
	ImageAnimationListener(FloatViewImg img) {
		this.img = img;
	}
	
    @Override
    public void onAnimationStart(Animation animation) {
    	img.isMessageMode = true;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    	img.updateMessagePosition(false);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

}
