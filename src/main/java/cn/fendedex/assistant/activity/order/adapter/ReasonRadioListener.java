/*
 * Switches between favourable and negative feedback. It sets ComplaintAdapter.reasonType and
 * reason, shows or hides the reason group, then calls callback.refresh.
 */
package cn.fendedex.assistant.activity.order.adapter;

import android.view.View;
import android.widget.RadioGroup;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.order.adapter.ComplaintAdapter.ComplaintViewHolder;

class ReasonRadioListener implements
		RadioGroup.OnCheckedChangeListener {

	final ComplaintViewHolder holder;
	final ComplaintAdapter adapter;

	ReasonRadioListener(ComplaintAdapter ComplaintAdapter,
			ComplaintViewHolder holder) {
		this.adapter = ComplaintAdapter;
		this.holder = holder;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Any other id changes nothing here but still triggers the refresh.
		switch (checkedId) {
		case R.id.favourable_radio_button:
			// Favourable maps to type 10, uses the haoping string as the reason and hides the
			// reason options.
			adapter.reasonType = 10;
			adapter.reason = adapter.context.getString(R.string.haoping);
			holder.reasonGroup.setVisibility(View.GONE);
			break;
		case R.id.negative_radio_button:
			adapter.reasonType = 0;
			// The reason becomes the first selected option's name. If no option is selected,
			// reason keeps what it held before, for example the haoping string after switching
			// from favourable.
			for (VoteOption option : adapter.reasonOptions) {
				if (option.isSelected()) {
					adapter.reason = option.getName();
					break;
				}
			}
			holder.reasonGroup.setVisibility(View.VISIBLE);
			break;
		}
		adapter.callback.refresh();
	}
}
