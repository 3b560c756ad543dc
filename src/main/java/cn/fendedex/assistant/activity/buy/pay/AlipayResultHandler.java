/*
 * Turns a payment result code, delivered as a Message, into the pay screen's next step. Code 9000
 * hands off to NewPayActivity.onPaySuccess, while 999, 8000, 4000 and 6001 each show a toast and
 * return to the order list.
 */
package cn.fendedex.assistant.activity.buy.pay;

import android.os.Handler;
import android.os.Message;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;

class AlipayResultHandler extends Handler
{
	final NewPayActivity activity;

	AlipayResultHandler(NewPayActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void handleMessage(android.os.Message msg)
	{
		// Any other what value matches no case, so nothing happens and the activity stays where it
		// is.
		switch (msg.what)
		{
			case 999:// 提示消息后返回订单列表
				String order_id = (String) msg.obj;
				AppHelper.showToast(order_id + "");
				activity.returnToOrderList();
				break;

			case 9000:// 支付成功处理流程
				activity.onPaySuccess();
				break;

			case 8000:
				AppHelper.showToast(activity.getString(R.string.alipay_notice_handing));
				activity.returnToOrderList();
				break;

			case 4000:
				AppHelper.showToast(activity.getString(R.string.alipay_notice_failure));
				activity.returnToOrderList();
				break;

			case 6001:
				AppHelper.showToast(activity.getString(R.string.alipay_notice_user_cancel));
				AppHelper.logError("pay_cancel_alipay");
				activity.returnToOrderList();
				break;
		}
	}
}
