/*
 * Cancel handler for the hide alert: it hides the alert, changes no preference and logs the
 * fv_hidden_false event.
 */
package cn.fendedex.assistant.floatview;

import android.view.View;

import cn.fendedex.assistant.AppHelper;

class HideAlertCancelClick implements View.OnClickListener {
	
	final FloatViewHideAlert alert;
	
	HideAlertCancelClick(FloatViewHideAlert alert) {
		this.alert = alert;
	}
	
	@Override
	public void onClick(View v) {
		alert.hide();
        AppHelper.logError("fv_hidden_false");
	}

}
