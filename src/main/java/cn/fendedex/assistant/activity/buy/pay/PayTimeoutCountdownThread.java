/*
 * Posts code 3 to NewPayActivity's handler once a second, with arg1 counting down, then posts code
 * 4 to reload the order.
 */
package cn.fendedex.assistant.activity.buy.pay;

import android.os.Message;

class PayTimeoutCountdownThread extends Thread
{
	final NewPayActivity activity;

	PayTimeoutCountdownThread(NewPayActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void run()
	{
		int seconds = 5;

		// The loop runs five times, and arg1 shows 5 down to 1, each sent before its one-second
		// sleep.
		while (seconds-- > 0)
		{

			Message handlerMsg6 = Message.obtain();
			handlerMsg6.what = 3;
			handlerMsg6.arg1 = seconds + 1;
			activity.handler.sendMessage(handlerMsg6);

			try
			{
				Thread.sleep(1000);
			}
			catch (InterruptedException e)
			{
				e.printStackTrace();
			}
		}

		activity.handler.sendEmptyMessage(4);
	}
}
