/*
 * Copies the 淘号 card code in the activity's statusText to the clipboard when the copy button of
 * the dialog opened for message 19 is clicked.
 */
package cn.fendedex.assistant.activity.product.gift;

import android.content.Context;
import android.os.Build;
import android.text.ClipboardManager;
import android.view.View;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;

/**
 * 淘号的复制兑换码
 */
class TaohaoCopyListener implements View.OnClickListener {
	private final GiftPackageDetailHandler handler;

	TaohaoCopyListener(GiftPackageDetailHandler giftPackageDetailHandler) {
		this.handler = giftPackageDetailHandler;
	}

	@Override
	public void onClick(View v) {
		// Below Honeycomb only a not-supported toast is shown; otherwise the code is trimmed
		// before copying.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			ClipboardManager cmb = (ClipboardManager) handler.activity.getSystemService(Context.CLIPBOARD_SERVICE);
			cmb.setText(handler.activity.statusText.trim());
			AppHelper.showToastResource(R.string.copy_success);
		} else {
			AppHelper.showToastResource(R.string.version_unsupport);							
		}
	}
}
