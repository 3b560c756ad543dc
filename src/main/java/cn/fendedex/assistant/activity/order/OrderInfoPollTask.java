/*
 * Polls order info for the chat screen, rescheduling itself on the activity's handler every 5
 * seconds for as long as isPolling stays true.
 */
package cn.fendedex.assistant.activity.order;

import cn.fendedex.assistant.http.vo.param.order.OrderInfoRequestParam;
import cn.fendedex.assistant.util.AppPrefs;

class OrderInfoPollTask implements Runnable{

	final OrderChatActivity activity;

	OrderInfoPollTask(OrderChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// A request goes out on every run, before the polling flag is checked.
		OrderInfoRequestParam param=new OrderInfoRequestParam();
		param.setType(activity.orderType);
		param.setUid(AppPrefs.getMemberInfo().getUid());
		param.setOrder_id(activity.orderId);
		activity.orderRequest.getOrderInfo(param);
		
		// Clearing isPolling stops the loop only after the run already queued has fired.
		if (activity.isPolling)
			activity.handler.postDelayed(this,
					5000L);
	}
}
