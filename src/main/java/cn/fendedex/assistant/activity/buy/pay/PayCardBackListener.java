/*
 * Back-button handler that only finishes the held OrderPayCardActivity, uncovering the pay page
 * beneath it.
 */
package cn.fendedex.assistant.activity.buy.pay;

import android.view.View;

/**
 * 充值卡支付页的返回按钮: 回到支付页面.
 */
class PayCardBackListener implements View.OnClickListener
{
	final OrderPayCardActivity activity;

	PayCardBackListener(OrderPayCardActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.finish();
	}
}
