/*
 * Closes the given BuyConfirmAlert when its exit button is clicked; attached in
 * BuyConfirmAlert.initView.
 */
package cn.fendedex.assistant.floatview.product;

import android.view.View;

class ExitClickListener implements View.OnClickListener {
	final BuyConfirmAlert alert;

	ExitClickListener(BuyConfirmAlert alert) {
		this.alert = alert;
	}

	@Override
	public void onClick(View v) {
		alert.close();
	}
}
