/*
 * Inserts a tapped emoji into the chat input as its text key drawn as an image.
 */
package cn.fendedex.assistant.activity.order;

import android.text.Spannable;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.AdapterView;

import cn.fendedex.assistant.activity.order.adapter.ExpressionAdapter;
import cn.fendedex.assistant.util.EmojiManager;

class EmojiItemClickListener implements AdapterView.OnItemClickListener {

	final OrderChatActivity activity;
	final ExpressionAdapter adapter;

	EmojiItemClickListener(OrderChatActivity activity, ExpressionAdapter adapter) {
		this.activity = activity;
		this.adapter = adapter;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The key text itself is what gets appended, so the message keeps the key while the span
		// only changes how it is shown.
		String key = adapter.getExpressionKey(position);
		int iconId = EmojiManager.getInstance().getResourceId(key);
		Spannable span = Spannable.Factory.getInstance().newSpannable(key);
		// The span covers the whole key; SPAN_EXCLUSIVE_EXCLUSIVE keeps text typed right before or
		// after it from joining the image.
		span.setSpan(new ImageSpan(activity, iconId),0, key.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		activity.messageInput.append(span);
	}
}
