/*
 * Closes the channel-selection activity when its back button is clicked, without setting a result.
 */
package cn.fendedex.assistant.activity.publish;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
	FinishClickListener(SelectChannelSubTypeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
	final SelectChannelSubTypeActivity activity;
}
