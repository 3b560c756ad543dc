/*
 * Click listener that forwards any tap to downloadAndExit on its owning ShuizhuPayDialog.
 */
package cn.fendedex.assistant.activity.buy.pay;

import android.view.View;

class PayPageTapListener implements View.OnClickListener
{
	final ShuizhuPayDialog owner;

	PayPageTapListener(ShuizhuPayDialog owner){
		this.owner = owner;
	}

	@Override
	public void onClick(View v)
		{
			owner.downloadAndExit();
		}
	}
