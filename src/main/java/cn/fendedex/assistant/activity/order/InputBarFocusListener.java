/*
 * Swaps the chat input bar background between its active and normal drawables as the bar gains or
 * loses focus.
 */
package cn.fendedex.assistant.activity.order;

import android.view.View;

import cn.fendedex.assistant.R;

class InputBarFocusListener implements View.OnFocusChangeListener {

	final OrderChatActivity activity;

	InputBarFocusListener(OrderChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus)
			activity.inputBar.setBackgroundResource(R.drawable.input_bar_bg_active);
		else
			// 若失去焦点,从活动状态变回正常状态
			activity.inputBar.setBackgroundResource(R.drawable.input_bar_bg_normal);
	}
}
