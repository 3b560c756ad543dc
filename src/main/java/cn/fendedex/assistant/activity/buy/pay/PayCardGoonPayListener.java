/*
 * Does the same as the back button: it only finishes OrderPayCardActivity, so another pay method
 * is chosen on the screen below.
 */
package cn.fendedex.assistant.activity.buy.pay;

import android.view.View;

/**
 * 充值卡支付失败对话框的"继续支付": 关闭充值卡页面, 回到支付页面另选支付方式.
 */
class PayCardGoonPayListener implements View.OnClickListener
{
	final OrderPayCardActivity activity;

	PayCardGoonPayListener(OrderPayCardActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.finish();
	}
}
