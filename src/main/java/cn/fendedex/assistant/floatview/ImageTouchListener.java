/*
 * Drag handler for the floating logo; it shares its touch state through FloatViewImg fields. DOWN
 * records the start points and cancels the pending hide, MOVE drags and shows the option strip,
 * and UP settles the logo and slides the strip out.
 */
package cn.fendedex.assistant.floatview;

import android.view.MotionEvent;
import android.view.View;

class ImageTouchListener implements View.OnTouchListener {
	
	final FloatViewImg img;
	
	ImageTouchListener(FloatViewImg img) {
		this.img = img;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		img.isMessageMode = false;

		img.rawX = event.getRawX();
		img.rawY = event.getRawY();

		boolean isHandled = false;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			img.startX = img.windowParams.x;
			img.startY = img.windowParams.y;
			img.touchOffsetX = event.getRawX();
			img.touchOffsetY = event.getRawY();

			img.handler.removeCallbacks(img.hideRunnable);
			img.leftAnimation.reset();
			img.rightAnimation.reset();
			img.logoButton.clearAnimation();
			break;

		case MotionEvent.ACTION_MOVE:
			img.moveStick(false);

			float curOffsetX = event.getRawX();
			float curOffsetY = event.getRawY();
			float distanceX = curOffsetX - img.touchOffsetX;

			// Only horizontal travel counts here: more than 50 px from the down point shows the
			// strip.
			if (Math.abs(distanceX) > 50)
				img.optionArea.setVisibility(View.VISIBLE);
			break;
		case MotionEvent.ACTION_UP:
			img.moveStick(true);
			//收起底部小图标2个选项的布局
			img.optionArea.hideLayouts();
			break;
		}
		// Movement under 10 px on both axes returns false so the click listener still fires; e.g.
		// down at (100, 200) and up at (105, 207) counts as a tap.
		if (Math.abs(img.rawX - img.touchOffsetX) < 10
				&& Math.abs(img.rawY - img.touchOffsetY) < 10)
			isHandled = false;
		else
			isHandled = true;
		return isHandled;
	}

}
