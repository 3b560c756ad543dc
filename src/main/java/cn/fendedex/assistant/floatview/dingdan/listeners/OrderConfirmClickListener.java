/*
 * Submits the vote for one position when the confirm view is clicked, using the reason stored on
 * the shared OrderDialog. If the reasons area and the free-text box are both showing, the typed
 * text replaces the selected reason, and an empty text stops the submit with a toast.
 */
package cn.fendedex.assistant.floatview.dingdan.listeners;

import android.text.TextUtils;
import android.view.View;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;

class OrderConfirmClickListener implements View.OnClickListener {

	final OrderDialog dialog;
	final OrderDialog.OrderPanel panel;
	final int position;
	
	OrderConfirmClickListener(final OrderDialog dialog, final OrderDialog.OrderPanel panel, int position) {
		this.dialog = dialog;
		this.panel = panel;
		this.position = position;
	}
	
	@Override
	public void onClick(View view) {
		if(dialog.dialogListener != null) {
			if (panel.optionsLayout.getVisibility() == View.VISIBLE) {
				if (panel.otherReasonEdit.getVisibility() == View.VISIBLE) {
					// 自定义原因
					if (TextUtils.isEmpty(dialog.otherReason)) {
						AppHelper.showToastResource(R.string.please_input_chapingyuanyin);
						// Returning here leaves selectedReason unchanged and sends nothing.
						return;
					} else {
						dialog.selectedReason = dialog.otherReason;
					}
				}
			}

			dialog.dialogListener.submitVote(dialog.voteType, position, dialog.selectedReason);
		}
	}

}
