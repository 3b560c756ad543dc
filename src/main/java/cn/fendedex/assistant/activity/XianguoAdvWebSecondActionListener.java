package cn.fendedex.assistant.activity;

import android.view.View;

/**
 * Close button. Has no state of its own; all handling is in the activity's exitPage.
 */
class XianguoAdvWebSecondActionListener implements View.OnClickListener {

	final XianguoAdvWebActivity activity;

	XianguoAdvWebSecondActionListener(XianguoAdvWebActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.exitPage();
	}
}
