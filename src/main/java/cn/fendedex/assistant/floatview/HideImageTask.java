/*
 * Runnable that hides img.messageView when it exists; if the message view is null, it does
 * nothing.
 */
package cn.fendedex.assistant.floatview;

import android.view.View;

class HideImageTask implements Runnable {

	final FloatViewImg img;

	HideImageTask(FloatViewImg img) {
		this.img = img;
	}

	@Override
	public void run() {
		if (img.messageView != null)
			img.messageView.setVisibility(View.GONE);
	}

}
