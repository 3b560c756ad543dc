/*
 * Handles the button on a row of the sell order dialog: it opens the order chat as owner for that
 * row's order, then closes the dialog.
 */
package cn.fendedex.assistant.activity.order;

import android.app.Activity;
import android.view.View;

import cn.fendedex.assistant.util.UILoader;

class SellOrderItemClickListener implements View.OnClickListener {

	final SellOrderListDialog dialog;
	final SellOrderListDialog.SellOrderAdapter adapter;
	final int position;

	/**
	 * The position is fixed when the row is bound; the adapter rebinds a fresh listener each time,
	 * so recycled rows point at their current order.
	 */
	SellOrderItemClickListener(SellOrderListDialog dialog, SellOrderListDialog.SellOrderAdapter adapter, int i) {
		this.dialog = dialog;
		this.adapter = adapter;
		position = i;
	}

	/**
	 * The dialog's context is cast to Activity, so the dialog must be built with an Activity.
	 */
	@Override
	public void onClick(View v) {
		//跳转
		UILoader.openOrderChatAsOwner((Activity) dialog.getContext(), adapter.getOrderModel(position).getOrder_id(),
				adapter.getOrderModel(position).getProduct_name(),true);
		dialog.dismiss();
	}
}
