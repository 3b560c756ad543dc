/*
 * Receives the share-code request sent from SharePopupWindow and, for a non-empty code, shows a
 * ShareCodeDialog with text built from the popup's product name and that code.
 */
package cn.fendedex.assistant.activity.share;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.http.base.callback.ResultListener;

/**
 * 获取到分享口令后弹出口令对话框。
 */
class ShareCodeCallback implements ResultListener {

	final SharePopupWindow popup;

	ShareCodeCallback(SharePopupWindow popup) {
		this.popup = popup;
	}

	@Override
	public void onCancelled(int id, Object... args) {
	}

	@Override
	public void onSuccess(int id, Object result, Object... args) throws Exception {
		 String code =  (String) result;

		if (code != null && !code.equals("")) {
			// The code sits between "$#" and "#$" after the bracketed product name; for code AB12
			// the text ends in "$#AB12#$".
			String content = "复制这条信息,打开8868客户端即可看到【"
					+ popup.productName + "】$#" + code + "#$";
			new ShareCodeDialog(popup.activity,
					R.style.MyAlertDialog, content).show();
		} else {
			AppHelper.showToast("对不起,没有获取到口令!");
		}
	}

	@Override
	public void onError(int id, Exception e, Object... args) {
		// A failed request gets the same toast as an empty code.
		AppHelper.showToast("对不起,没有获取到口令!");
	}
}
