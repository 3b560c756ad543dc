package com.bramelio.plugin.inner_plugin.prepay_plugin.activity;

import android.view.KeyEvent;
import android.view.View;

/**
 * Stand-in for the payment plugin's confirm button listener (the plugin can't be had here): the
 * button leaves the notify screen as Back does.
 */
class ConfirmClickListener implements View.OnClickListener {
	final NotifyActivity activity;

	ConfirmClickListener(NotifyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}
}
