/*
 * Closes the claim-success dialog built for message 18, after first calling the activity's
 * startLoading.
 */
package cn.fendedex.assistant.activity.product.gift;

import android.app.Dialog;
import android.view.View;

/**
 * 关闭按钮
 */
class DialogCancelListener implements View.OnClickListener {
	private final GiftPackageDetailHandler handler;
	private final Dialog dialog;

	DialogCancelListener(GiftPackageDetailHandler giftPackageDetailHandler, Dialog dialog) {
		this.handler = giftPackageDetailHandler;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// startLoading runs before cancel, so it starts while the dialog is still showing.
		handler.activity.startLoading();
		dialog.cancel();
	}
}
