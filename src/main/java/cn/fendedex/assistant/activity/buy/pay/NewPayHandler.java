/*
 * Drives NewPayActivity's timed overlays on the handler's thread. Codes 1 and 3 show a
 * non-cancelable countdown of arg1 seconds, code 2 opens the order chat and finishes the activity,
 * and code 4 reloads the order. The countdown threads post 1s and then 2, or 3s and then 4.
 */
package cn.fendedex.assistant.activity.buy.pay;

import android.os.Handler;
import android.os.Message;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.http.vo.param.order.OrderInfoRequestParam;
import cn.fendedex.assistant.util.AppPrefs;
import cn.fendedex.assistant.util.UILoader;

class NewPayHandler extends Handler
{
	final NewPayActivity activity;

	NewPayHandler(NewPayActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void handleMessage(android.os.Message msg)
	{
		switch (msg.what)
		{
			case 1:// 支付成功倒计时
				activity.showLoadingNotCancel(activity.getString(R.string.pay_success) + msg.arg1 + activity.getString(R.string.seconds_over_auto_goto_kefu));
				break;
			case 2:// 进入客服聊天界面
				activity.destroyLoading();

				// orderModel must be non-null here, because its product name goes to the chat page
				// along with orderId.
				UILoader.openOrderChat(activity, activity.orderId, activity.orderModel.getProduct_name(), true);

				activity.finish();
				break;

			case 3:// 等待发货浮层
				activity.showLoadingNotCancel(activity.getString(R.string.goods_sending_please_wait_time_out) + ":" + msg.arg1 + activity.getString(R.string.second));
				break;

			// End of the delivery wait: the countdown overlay is replaced by a plain loading
			// indicator, and the presenter is asked for the latest order info for the member's uid
			// and orderId.
			case 4:
				activity.destroyLoading();
				activity.showLoading();

				OrderInfoRequestParam orderInfoRequestParam = new OrderInfoRequestParam();
				orderInfoRequestParam.setUid(AppPrefs.getMemberInfo().getUid());
				orderInfoRequestParam.setOrder_id(activity.orderId);
				activity.orderPresenter.requestOrderInfo(orderInfoRequestParam);

				break;
		}
	}
}
