/*
 * Opens the emoji panel in the chat screen, marking the input bar active and hiding the tool and
 * more panels.
 */
package cn.fendedex.assistant.activity.order;

import android.view.View;

import cn.fendedex.assistant.R;

class ShowEmojiPanelListener implements View.OnClickListener {

	final OrderChatActivity activity;

	ShowEmojiPanelListener(OrderChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// 使输入框处于活动状态
		activity.inputBar.setBackgroundResource(R.drawable.input_bar_bg_active);

		// 显示表情框并隐藏其他面板
		activity.emojiPanel.setVisibility(View.VISIBLE);
		// INVISIBLE keeps the tool panel's space in the layout, while GONE removes the more
		// panel's space entirely.
		activity.toolPanel.setVisibility(View.INVISIBLE);
		activity.morePanel.setVisibility(View.GONE);
	}
}
