/*
 * Result listener for the order count request: it copies buyer and seller counts from the model
 * into fragment fields and writes them into the shared UserCenterItems maps under keys 101 to 104
 * and 301 to 303. It then notifies the buyer and seller adapters so the grids redraw. Errors and
 * cancellations leave the previous counts in place.
 */
package cn.fendedex.assistant.activity.homepage;

import cn.fendedex.assistant.http.base.callback.ResultListener;
import cn.fendedex.assistant.http.vo.model.usercenter.GetOrderCountModel;
import cn.fendedex.assistant.util.UserCenterItems;

class OrderCountCallback implements ResultListener {
	final NewUserCenterFragment fragment;

	OrderCountCallback(final NewUserCenterFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onCancelled(int requestCode, Object... more) {
	}

	@Override
	public void onError(int requestCode, Exception result, Object... more) {
	}

	@Override
	public void onSuccess(int requestCode, Object result, Object... more)
			throws Exception {

		GetOrderCountModel orderCount = (GetOrderCountModel) result;

		// pendingCommentCount receives the wait-for-pay count, refundCount the wait-for-delivery
		// count, complainCount the finished count and sellingCount the refund count; keys 101 to
		// 104 show these four counts in that order.
		this.fragment.pendingCommentCount = orderCount
				.getWait_for_pay_order_count();// 待付款
		this.fragment.refundCount = orderCount.getWait_for_delivery_order_count();// 待发货
		this.fragment.complainCount = orderCount.getFinish_order_count();// 已完成
		this.fragment.sellingCount = orderCount.getRefund_order_count();// 退款
		// 买家订单个数
		UserCenterItems.buyerOrderItems.get(101).setCount(
				this.fragment.pendingCommentCount);
		UserCenterItems.buyerOrderItems.get(102).setCount(this.fragment.refundCount);
		// can_share_order is only ever set to true here, so once it is set on item 103, a later
		// false result does not clear it.
		if (orderCount.isCan_share_order()) {
			UserCenterItems.buyerOrderItems.get(103)
					.setCan_share_order(true);
		}
		UserCenterItems.buyerOrderItems.get(103).setCount(this.fragment.complainCount);
		UserCenterItems.buyerOrderItems.get(104).setCount(this.fragment.sellingCount);
		this.fragment.buyerAdapter.notifyDataSetChanged();

		// Seller keys 301 to 303 take the seller trade, arbitration and sell-success counts, in
		// that order.
		this.fragment.soldCount = orderCount.getSeller_trade_count();
		this.fragment.offShelfCount = orderCount.getSell_arbitration_count();
		this.fragment.auditCount = orderCount.getSell_success_count();
		// 卖家订单个数
		UserCenterItems.sellerOrderItems.get(301).setCount(
				this.fragment.soldCount);
		UserCenterItems.sellerOrderItems.get(302).setCount(this.fragment.offShelfCount);
		UserCenterItems.sellerOrderItems.get(303).setCount(this.fragment.auditCount);
		this.fragment.solderOrderAdapter.notifyDataSetChanged();

	}

}
