/*
 * Opens OrderActivity from the card pay screen. It then finishes the pay page if that page can
 * still be reached, and finally finishes the card pay screen itself.
 */
package cn.fendedex.assistant.activity.buy.pay;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import cn.fendedex.assistant.activity.order.OrderActivity;

/**
 * 充值卡支付成功对话框的"查看订单": 打开订单列表, 关闭支付页面和充值卡页面.
 */
class PayCardOrderListListener implements View.OnClickListener
{
	final OrderPayCardActivity activity;

	PayCardOrderListListener(OrderPayCardActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.startActivity(new Intent(activity, OrderActivity.class));
		// The pay page is reached through NewPayActivity's static activityRef. The step is skipped
		// when the reference or its target is null.
		Activity payActivity = NewPayActivity.activityRef != null ? NewPayActivity.activityRef.get() : null;
		if (payActivity != null)
		{
			payActivity.finish();
		}
		activity.finish();
	}
}
