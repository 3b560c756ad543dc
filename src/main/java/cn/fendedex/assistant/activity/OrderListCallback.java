/*
 * Handles the order list response for the main screen. It always closes the loading indicator
 * first, then shows a SellOrderListDialog with at most four orders whose chat flag is set. Errors
 * only close the loading indicator.
 */
package cn.fendedex.assistant.activity;

import cn.fendedex.assistant.activity.order.SellOrderListDialog;
import cn.fendedex.assistant.http.base.callback.ResultListener;
import cn.fendedex.assistant.http.vo.model.order.GetOrderListModel;
import cn.fendedex.assistant.http.vo.model.order.OrderModel;

import java.util.ArrayList;
import java.util.List;

class OrderListCallback implements ResultListener {
	final MainActivity activity;
	
	OrderListCallback(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onSuccess(int tag, Object result, Object... params)	throws Exception {
		activity.destroyLoading();
		GetOrderListModel model = (GetOrderListModel) result;
		// A null model or a null or empty list shows nothing. Example: with seven orders of which
		// five have the flag, the loop stops at the fourth flagged order and the dialog lists
		// those four.
		if (model != null && model.getOrder_list() != null && model.getOrder_list().size() > 0) {
			List<OrderModel> orderList = model.getOrder_list();
			List<OrderModel> chatOrderList = new ArrayList<OrderModel>();
			for (OrderModel orderModel : orderList) {
				if (orderModel != null && orderModel.isChat_flag()) {
					chatOrderList.add(orderModel);
					if (chatOrderList.size() >= 4) {//最多展示4个
						break;
					}
				}
			}
			// When no order has the flag, no dialog is created.
			if (chatOrderList.size() > 0) {
				SellOrderListDialog dialog = new SellOrderListDialog(activity, chatOrderList);
				dialog.show();
			}
		}
	}

	@Override
	public void onError(int tag, Exception e, Object... params) {
		activity.destroyLoading();
	}

	@Override
	public void onCancelled(int tag, Object... params) {
	}
}
