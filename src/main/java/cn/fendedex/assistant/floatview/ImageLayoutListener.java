/*
 * One-shot layout listener: it unregisters itself first, records the logo's measured size, then
 * sets window x to 0 and y to a quarter of the free height, e.g. (1920 − 120) / 4 = 450.
 */
package cn.fendedex.assistant.floatview;

import android.view.ViewTreeObserver;

class ImageLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	
	final FloatViewImg img;
	
	ImageLayoutListener(FloatViewImg img) {
		this.img = img;
	}
	
    @Override
    public void onGlobalLayout() {
    	img.getViewTreeObserver().removeGlobalOnLayoutListener(this);

    	img.logoWidth = img.getMeasuredWidth();
    	img.logoHeight = img.getMeasuredHeight();
    	img.windowParams.x = 0;
		img.windowParams.y = (img.screenHeight - img.logoHeight) / 4;

		img.windowManager.updateViewLayout(img, img.windowParams);
	}
}
