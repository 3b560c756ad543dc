/*
 * Sets the activity window's alpha back to fully opaque when the question popup of
 * SetSafeQuestionActivity closes, by fetching, changing and reapplying the window attributes.
 */
package cn.fendedex.assistant.activity.profile.security;

import android.view.WindowManager;
import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener {
	final SetSafeQuestionActivity activity;

	PopupDismissListener(SetSafeQuestionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss() {
		WindowManager.LayoutParams wlParams = activity.getWindow()
				.getAttributes();
		wlParams.alpha = 1f;
		activity.getWindow().setAttributes(wlParams);
	}
}
