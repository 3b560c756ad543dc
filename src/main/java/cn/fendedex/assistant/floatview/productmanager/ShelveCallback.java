/*
 * Handles the reply to the shelve request sent by ShelveClickListener and hides the dialog's
 * loading indicator. On an ok result it tells the ProductActionListener whether the listing now
 * awaits review, and FvViewProManager turns that into a switch to the review tab or the selling
 * tab. A non-ok result or an error only shows toasts.
 */
package cn.fendedex.assistant.floatview.productmanager;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.http.base.callback.ResultListener;
import cn.fendedex.assistant.http.vo.model.shelve.ShelveModel;

class ShelveCallback implements ResultListener {

	final ShelveClickListener listener;

	ShelveCallback(final ShelveClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void onSuccess(int taskId, Object resultObj, Object... reserved) throws Exception {
		ShelveModel result = (ShelveModel) resultObj;
		listener.dialog.hideLoading();
		if(result.isOk()) {
			AppHelper.showToast("上架成功");

			if(result.isNeed_verify()) {
				listener.dialog.callback.onPublishWithVerify();
			} else {
				listener.dialog.callback.onPublishWithoutVerify();
			}
		} else {
			AppHelper.showToast(result.getMsg());
		}
	}
	
	@Override
	public void onError(int taskId, Exception e,	Object... reserved) {
		listener.dialog.hideLoading();
		AppHelper.showToast("提交上架请求失败");
		AppHelper.showToast(e.getMessage());
	}

	@Override
	public void onCancelled(int taskId, Object... reserved) {
		listener.dialog.hideLoading();
	}
}
