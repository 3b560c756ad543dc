package cn.fendedex.assistant.activity;

import android.view.View;

/**
 * Back button. Has no state of its own; all handling is in the activity's navigateBack.
 */
class XianguoAdvWebFirstActionListener implements View.OnClickListener {
	final XianguoAdvWebActivity activity;

	XianguoAdvWebFirstActionListener(XianguoAdvWebActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.navigateBack();
	}
}
