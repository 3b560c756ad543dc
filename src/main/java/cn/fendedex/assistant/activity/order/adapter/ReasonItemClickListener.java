/*
 * Handles a tap in the reason option grid as a single choice. It clears every VoteOption, selects
 * the tapped one, stores its name as ComplaintAdapter.reason and redraws the grid through
 * optionAdapter. It then asks callback to refresh.
 */
package cn.fendedex.assistant.activity.order.adapter;

import android.view.View;
import android.widget.AdapterView;

import cn.fendedex.assistant.activity.order.adapter.ComplaintAdapter.ComplaintViewHolder;

class ReasonItemClickListener implements
		AdapterView.OnItemClickListener {

	final ComplaintViewHolder holder;
	final ComplaintAdapter adapter;

	ReasonItemClickListener(ComplaintAdapter ComplaintAdapter,
			ComplaintViewHolder holder) {
		this.adapter = ComplaintAdapter;
		this.holder = holder;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		for (VoteOption option : adapter.reasonOptions) {
			option.setSelected(false);
		}

		adapter.reason = adapter.reasonOptions.get(position).getName();
		adapter.reasonOptions.get(position).setSelected(true);
		adapter.optionAdapter.notifyDataSetChanged();

		// 自定义理由输入
		if (position == 4) {
			// Index 4 is the option that opens the custom reason input. SubmitClickListener then
			// replaces reason with the typed text.
			holder.customReasonLayout.setVisibility(View.VISIBLE);
		} else {
			holder.customReasonLayout.setVisibility(View.GONE);
		}
		adapter.callback.refresh();
	}

}
