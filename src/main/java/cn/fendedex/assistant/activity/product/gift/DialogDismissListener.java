/*
 * Closes the 淘号 result dialog built for message 19; unlike DialogCancelListener it calls nothing
 * on the activity.
 */
package cn.fendedex.assistant.activity.product.gift;

import android.app.Dialog;
import android.view.View;

/**
 * 关闭按钮
 */
class DialogDismissListener implements View.OnClickListener {
	private final GiftPackageDetailHandler handler;
	private final Dialog dialog;

	DialogDismissListener(GiftPackageDetailHandler giftPackageDetailHandler, Dialog dialog) {
		this.handler = giftPackageDetailHandler;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.cancel();
	}
}
