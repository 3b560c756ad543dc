/*
 * Sends the pay page's three order calls through one HttpRequester and turns each reply into
 * PayCallback calls. loadOrder and requestOrderInfo call the same method under different request
 * codes. This lets onSuccess tell an initial load from a status check after payment. The payOrder
 * reply is routed by pay status and pay type. The order-info reply is routed by the second-charge
 * flag, the order status and the product type.
 */
package cn.fendedex.assistant.activity.buy.pay;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.http.HttpRequester;
import cn.fendedex.assistant.http.base.callback.ResultListener;
import cn.fendedex.assistant.http.vo.model.order.OrderModel;
import cn.fendedex.assistant.http.vo.model.order.PayModel;
import cn.fendedex.assistant.http.vo.param.order.OrderInfoRequestParam;
import cn.fendedex.assistant.http.vo.param.order.OrderPayParam;
import cn.fendedex.assistant.util.AppPrefs;

/**
 * 支付页面的订单请求: 加载订单、支付订单、支付后查询发货结果, 结果交给 PayCallback.
 * 请求码即 onRequestError 的 errorNumber.
 */
class OrderPresenter implements ResultListener {
	/**
	 * The three codes must stay distinct, because onSuccess dispatches on them and onRequestError
	 * passes them to the page to choose its reaction.
	 */
	static final int REQ_PAY_ORDER = 9656;
	static final int REQ_LOAD_ORDER = 9865;
	static final int REQ_ORDER_INFO = 9866;

	private final PayCallback callback;
	private final HttpRequester requester;

	OrderPresenter(PayCallback callback) {
		this.callback = callback;
		this.requester = new HttpRequester(this);
	}

	void loadOrder(String orderId) {
		OrderInfoRequestParam param = new OrderInfoRequestParam();
		param.setUid(AppPrefs.getMemberInfo().getUid());
		param.setOrder_id(orderId);
		requester.request(REQ_LOAD_ORDER, "order.get_order_info", param, OrderModel.class);
	}

	void payOrder(OrderPayParam param) {
		requester.request(REQ_PAY_ORDER, "order.pay_order", param, PayModel.class);
	}

	/**
	 * The caller builds this param itself, unlike loadOrder, which fills in the uid and the order
	 * id.
	 */
	void requestOrderInfo(OrderInfoRequestParam param) {
		requester.request(REQ_ORDER_INFO, "order.get_order_info", param, OrderModel.class);
	}

	@Override
	public void onSuccess(int requestCode, Object result, Object... obj) throws Exception {
		switch (requestCode) {
			case REQ_LOAD_ORDER:
				// Unlike the other two replies, the initial load does not call onLoadingDismissed
				// here.
				callback.onOrderLoaded((OrderModel) result);
				break;
			case REQ_PAY_ORDER:
				PayModel payModel = (PayModel) result;
				// Loading is cleared before routing, so each branch below runs with no loading
				// indicator.
				callback.onLoadingDismissed();
				// 10、20 为已付清(余额、红包), 否则按支付方式交给第三方支付; 第三方的结果由页面处理
				if (payModel.getPay_status() == 10 || payModel.getPay_status() == 20) {
					callback.onWaitingPayResult();
				} else if (payModel.getPay_type() == 2) {
					callback.sendPayRequest(payModel);
				} else if (payModel.getPay_type() == 3) {
					callback.sendAlternatePayRequest(payModel);
				} else {
					// Any other combination lands here. For example, status 0 with pay type 5
					// shows the server message and redraws the pay options.
					AppHelper.showToast(payModel.getMsg());
					callback.refreshPayState();
				}
				break;
			case REQ_ORDER_INFO:
				OrderModel order = (OrderModel) result;
				// The model is stored before a dialog is chosen, so the dialogs work with the new
				// order.
				callback.updateOrderModel(order);
				callback.onLoadingDismissed();
				if (order.isSecond_charge()) {
					// 充值成功(4)或已发货(-13、-14)才有帐号或代金券可看, 否则是发货失败
					int status = order.getOrder_status();
					if (status == 4 || status == -13 || status == -14) {
						// The product type id is compared as a string. For example, status -13
						// with type "4" shows the account dialog, while any other type shows the
						// voucher dialog.
						if ("4".equals(order.getProduct_type_id())) {
							callback.showCheapProductDialog();
						} else {
							callback.showOrderCancelDialog();
						}
					} else {
						callback.showContactServiceDialog();
					}
				} else {
					// Orders that are not second-charge skip the status checks entirely.
					callback.openOrderDetailOrChat();
				}
				break;
		}
	}

	@Override
	public void onError(int requestCode, Exception e, Object... obj) {
		callback.onRequestError(e, requestCode);
	}

	@Override
	public void onCancelled(int requestCode, Object... obj) {
		// A cancel only clears loading, and no error is reported.
		callback.onLoadingDismissed();
	}
}
