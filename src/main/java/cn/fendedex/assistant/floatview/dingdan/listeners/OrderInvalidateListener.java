/*
 * Asks one TextView to redraw whenever the emoji stream loader signals an invalidate;
 * postInvalidate is used so the call is valid from a non-UI thread.
 */
package cn.fendedex.assistant.floatview.dingdan.listeners;

import android.widget.TextView;

import cn.fendedex.assistant.widget.emoji.EmojiStreamLoader;

class OrderInvalidateListener implements EmojiStreamLoader.InvalidateCallback {
	final OrderDialog dialog;
	final TextView textView;

	OrderInvalidateListener(final OrderDialog dialog, final TextView textView) {
		this.dialog = dialog;
		this.textView = textView;
	}

	@Override
	public void onInvalidate() {
		textView.postInvalidate();
	}
}
