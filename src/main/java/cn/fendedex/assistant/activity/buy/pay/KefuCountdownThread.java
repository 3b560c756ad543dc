/*
 * Background ticker that sleeps one second and then posts the remaining seconds to the dialog's
 * countdownHandler.
 */
package cn.fendedex.assistant.activity.buy.pay;

class KefuCountdownThread extends Thread
{
	final SendGoodsFailDialog dialog;

	KefuCountdownThread(SendGoodsFailDialog dialog){
		this.dialog = dialog;
	}

	@Override
	public void run()
		{
			int seconds = 5;
			// The pre-decrement turns a start of 5 into posts of 4, 3, 2, 1 and 0. The final 0,
			// which opens the chat, arrives after about five seconds.
			while (--seconds >= 0)
			{
				try
				{
					Thread.sleep(1000);
				}
				catch (InterruptedException e)
				{
					e.printStackTrace();
				}
				dialog.countdownHandler.sendEmptyMessage(seconds);
			}
		}
	}
