/*
 * Clear handler: only when a dismiss listener is set does it call onDismiss and empty the message
 * text; otherwise the text stays.
 */
package cn.fendedex.assistant.floatview;

import android.view.View;

class MessageClearClick implements View.OnClickListener {
	
	final FloatViewMessage message;
	
	MessageClearClick(FloatViewMessage message) {
		this.message = message;
	}
	
    @Override
    public void onClick(View v) {
        if (message.dismissListener != null) {
            message.dismissListener.onDismiss();
			message.messageView.setText("");
        }
    }
}
