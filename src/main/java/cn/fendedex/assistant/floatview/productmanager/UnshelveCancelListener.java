/*
 * Closes the alert without sending any request; updateContent attaches it to the cancel button for
 * both the shelve form and the unshelve form.
 */
package cn.fendedex.assistant.floatview.productmanager;

import android.view.View;

class UnshelveCancelListener implements View.OnClickListener {

	final ProductShelveDialog dialog;

	UnshelveCancelListener(final ProductShelveDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismissAlert();
	}
}
