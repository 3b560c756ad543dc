/*
 * Expands one collapsed chat message row. It swaps the row's collapsed view for its expanded one
 * and tells ComplaintAdapter's messageListener which position expanded and what its message text
 * is.
 */
package cn.fendedex.assistant.activity.order.adapter;

import android.view.View;

import cn.fendedex.assistant.activity.order.adapter.ComplaintAdapter.ComplaintViewHolder;
import cn.fendedex.assistant.http.vo.model.chat.SaleCustomerMsgModel;

class ExpandMessageClickListener 	implements android.view.View.OnClickListener {

	final int position;
	final ComplaintViewHolder holder;
	final ComplaintAdapter adapter;

	ExpandMessageClickListener(ComplaintAdapter ComplaintAdapter,
			ComplaintViewHolder holder, int position) {
		this.adapter = ComplaintAdapter;
		this.holder = holder;
		this.position = position;

	}

	@Override
	public void onClick(View v) {
		holder.expandedView.setVisibility(View.VISIBLE);
		holder.collapsedView.setVisibility(View.GONE);
		// The entry at this position must be a SaleCustomerMsgModel, or the cast throws.
		adapter.messageListener.onExpand(position,
				((SaleCustomerMsgModel) adapter.messages.get(position)).getMsg());
	}
}
