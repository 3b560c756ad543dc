/*
 * Updates the SendGoodsFailDialog countdown on the handler's thread. A positive code is written to
 * the chat button as the seconds left; zero or less closes the dialog and opens the order chat.
 */
package cn.fendedex.assistant.activity.buy.pay;

import android.os.Handler;
import android.os.Message;

import cn.fendedex.assistant.R;

class KefuCountdownHandler extends Handler
{
	final SendGoodsFailDialog dialog;

	KefuCountdownHandler(SendGoodsFailDialog dialog){
		this.dialog = dialog;
	}

	@Override
	public void handleMessage(android.os.Message msg)
		{
			if (msg.what > 0)
			{
				// Example: what 3 shows "3" followed by the countdown suffix text.
				dialog.chatButton.setText(msg.what+dialog.getContext().getString(R.string.seconds_over_auto_goto_kefu));
			}
			else
			{
				dialog.finishAndOpenOrder();
			}
		}
	}
