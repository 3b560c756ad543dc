/*
 * Receives the results of network tasks started from the order detail screen; every outcome first
 * removes the loading indicator.
 */
package cn.fendedex.assistant.activity.order;

import android.content.Intent;

import cn.fendedex.assistant.http.api.CustomerServiceApi;
import cn.fendedex.assistant.http.base.callback.ResultListener;
import cn.fendedex.assistant.util.UILoader;

class OrderDetailCallback implements ResultListener {

	final OrderDetailActivity activity;

	OrderDetailCallback(OrderDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancelled(int taskId, Object... objects) {
		activity.destroyLoading();

	}

	@Override
	public void onError(int taskId, Exception ex, Object... objects) {
		activity.destroyLoading();

	}


	@Override
	public void onSuccess(int taskId, Object result, Object... objects) throws Exception {
		activity.destroyLoading();
		// Only ONLINE_NUM is acted on; any other task id just ends with the loading indicator
		// removed.
		switch (taskId) {

		case CustomerServiceApi.ONLINE_NUM:
			// The result is cast to Boolean, so this task must deliver one: true opens the
			// arbitration chat for the order, false opens the arbitration request form.
			if ((Boolean) result) {
				UILoader.openArbitrationChat(activity,
						activity.orderModel.getOrder_id());
			} else {
				Intent intent=new Intent(activity,
						OrderApplyArbitrateActivity.class);
				// The form is handed the order id under the "order_id" extra.
				intent.putExtra("order_id", activity.orderModel
						.getOrder_id());
				activity.startActivity(intent);
			}
			break;
		
		}
	}

}
