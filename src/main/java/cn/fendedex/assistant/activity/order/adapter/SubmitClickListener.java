/*
 * Validates and submits one feedback entry through ComplaintAdapter.callback. It uses the
 * adapter's reasonType and reason, which the radio and option listeners set.
 */
package cn.fendedex.assistant.activity.order.adapter;

import android.text.TextUtils;
import android.view.View;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.order.adapter.ComplaintAdapter.ComplaintViewHolder;

class SubmitClickListener implements android.view.View.OnClickListener {

	final ComplaintViewHolder holder;
	final ComplaintAdapter adapter;
	final int position;

	SubmitClickListener(ComplaintAdapter ComplaintAdapter,
			ComplaintViewHolder holder, int position) {
		this.adapter = ComplaintAdapter;
		this.holder = holder;
		this.position = position;
	}

	@Override
	public void onClick(View v) {

		// Without a callback the tap does nothing.
		if (adapter.callback != null) {
			if (holder.reasonGroup.getVisibility() == View.VISIBLE) {
				// Custom text is required only when both the reason group and the custom input are
				// visible, that is, a negative choice with option 4. Empty text shows a toast and
				// stops the submit. A favourable choice or a preset option submits the reason
				// already stored.
				if (holder.customReasonLayout.getVisibility() == View.VISIBLE) {
					if (TextUtils.isEmpty(adapter.inputText)) {
						AppHelper
								.showToastResource(R.string.please_input_chapingyuanyin);
						return;
					} else {
						adapter.reason = adapter.inputText;
					}
				}
			}
			adapter.callback
					.submit(position, adapter.reasonType, adapter.reason);
		}
	}
}
