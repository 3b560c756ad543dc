/*
 * Click handler that dismisses the given web alert, whichever view was clicked.
 */
package cn.fendedex.assistant.floatview;

import android.view.View;

class ClosePanelClick implements View.OnClickListener {
	
	final WebAlert alert;
	
	ClosePanelClick(WebAlert alert) {
		this.alert = alert;
	}

	@Override
	public void onClick(View v) {
		alert.dismiss();
	}

}
