/*
 * Forwards each click on its view to the owning BaseWebActivity's navigateBack method.
 */
package cn.fendedex.assistant.activity;

import android.view.View;

class BackClickListener implements View.OnClickListener {
	final BaseWebActivity activity;
	
	BackClickListener(BaseWebActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.navigateBack();
	}
}
