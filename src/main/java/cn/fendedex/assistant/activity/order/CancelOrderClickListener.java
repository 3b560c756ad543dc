/*
 * Confirms an order cancellation: the tap closes the confirmation dialog, shows the activity's
 * loading indicator, and sends a cancel request for the activity's current order on behalf of the
 * stored user.
 */
package cn.fendedex.assistant.activity.order;

import android.app.Dialog;
import android.view.View;

import cn.fendedex.assistant.http.api.CancelOrderRequest;
import cn.fendedex.assistant.http.vo.param.order.CancelOrderParam;
import cn.fendedex.assistant.util.AppPrefs;

class CancelOrderClickListener implements View.OnClickListener {

	final OrderDetailActivity activity;
	final Dialog dialog;

	CancelOrderClickListener(OrderDetailActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		activity.showLoading();
		// The parameter carries only the order id taken from the activity and the uid read from
		// AppPrefs at the moment of the tap.
		CancelOrderParam param=new CancelOrderParam();
		param.setOrder_id(activity.orderId);
		param.setUid(AppPrefs.getUid());
		new CancelOrderRequest(activity).cancelOrder(param);
	}
}
