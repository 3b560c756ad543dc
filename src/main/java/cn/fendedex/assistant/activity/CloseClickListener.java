/*
 * Forwards each click on its view to the owning BaseWebActivity's exitPage method, whichever view
 * was clicked.
 */
package cn.fendedex.assistant.activity;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
	final BaseWebActivity activity;
	
	CloseClickListener(BaseWebActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.exitPage();
	}
}
