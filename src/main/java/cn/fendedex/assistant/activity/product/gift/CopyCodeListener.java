/*
 * Copies the card code held in the detail activity's statusText to the clipboard when the copy
 * button in the claim-success dialog is clicked.
 */
package cn.fendedex.assistant.activity.product.gift;

import android.content.Context;
import android.os.Build;
import android.text.ClipboardManager;
import android.view.View;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;

/**
 * 复制兑换码
 */
class CopyCodeListener implements View.OnClickListener {
	private final GiftPackageDetailHandler handler;

	CopyCodeListener(GiftPackageDetailHandler giftPackageDetailHandler) {
		this.handler = giftPackageDetailHandler;
	}

	@Override
	public void onClick(View v) {
		// Below Honeycomb only a not-supported toast is shown and nothing is copied; otherwise the
		// code is trimmed before copying.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			ClipboardManager cmb = (ClipboardManager) handler.activity.getSystemService(Context.CLIPBOARD_SERVICE);
			cmb.setText(handler.activity.statusText.trim());
			AppHelper.showToastResource(R.string.copy_success);
		} else {
			AppHelper.showToastResource(R.string.version_unsupport);							
		}
	}
}
