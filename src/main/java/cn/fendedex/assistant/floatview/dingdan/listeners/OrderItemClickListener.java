/*
 * Makes the tapped reason the only selected one in the dialog's shared list, stores its name as
 * selectedReason and redraws the list. Index 4 also shows the free-text box and any other index
 * hides it. OrderConfirmClickListener later reads that box's visibility to decide whether the
 * typed text counts.
 */
package cn.fendedex.assistant.floatview.dingdan.listeners;

import android.view.View;
import android.widget.AdapterView;

import cn.fendedex.assistant.activity.order.adapter.VoteOption;

class OrderItemClickListener implements AdapterView.OnItemClickListener {

	final OrderDialog dialog;
	final OrderDialog.OrderPanel panel;

	OrderItemClickListener(final OrderDialog dialog, final OrderDialog.OrderPanel orderPanel) {
		this.dialog = dialog;
		this.panel = orderPanel;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		for(final VoteOption voteOption : dialog.reasons) {
			voteOption.setSelected(false);
		}
		dialog.selectedReason = dialog.reasons.get(position).getName();
		dialog.reasons.get(position).setSelected(true);
		dialog.reasonAdapter.notifyDataSetChanged();
		
		if(position == 4) {
			panel.otherReasonEdit.setVisibility(View.VISIBLE);
		} else {
			panel.otherReasonEdit.setVisibility(View.GONE);
		}
		
		dialog.dialogListener.refresh();
	}
}
