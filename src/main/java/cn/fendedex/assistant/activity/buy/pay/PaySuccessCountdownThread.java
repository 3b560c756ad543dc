/*
 * Posts code 1 to NewPayActivity's handler once a second, with arg1 counting down, then posts code
 * 2 to open the order chat.
 */
package cn.fendedex.assistant.activity.buy.pay;

import android.os.Message;

class PaySuccessCountdownThread extends Thread
{
	final NewPayActivity activity;

	PaySuccessCountdownThread(NewPayActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void run()
	{
		int seconds = 5;

		// The post-decrement runs the loop five times, and arg1 = seconds + 1 shows 5, 4, 3, 2, 1,
		// each before its one-second sleep.
		while (seconds-- > 0)
		{

			Message handlerMsg6 = Message.obtain();
			handlerMsg6.what = 1;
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

		activity.handler.sendEmptyMessage(2);
	}
}
