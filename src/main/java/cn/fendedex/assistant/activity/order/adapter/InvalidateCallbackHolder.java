/*
 * Redraws one TextView when EmojiStreamLoader reports that its content changed.
 */
package cn.fendedex.assistant.activity.order.adapter;

import android.widget.TextView;

import cn.fendedex.assistant.widget.emoji.EmojiStreamLoader;

class InvalidateCallbackHolder implements EmojiStreamLoader.InvalidateCallback {

	final TextView view;
	final ComplaintAdapter adapter;

	InvalidateCallbackHolder(ComplaintAdapter ComplaintAdapter,
			TextView view) {
		this.adapter = ComplaintAdapter;
		this.view = view;
	}

	@Override
	public void onInvalidate() {
		// postInvalidate may be called from any thread, so the loader does not need to call back
		// on the UI thread.
		view.postInvalidate();
	}
}
