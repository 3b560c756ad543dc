/*
 * Handles the unshelve reply and hides the dialog's loading indicator. On an ok result it shows a
 * toast and calls onRemoveConfirmed, which in FvViewProManager sets the list refreshing again. A
 * non-ok result toasts the server's message. An error toasts a fixed failure text and then the
 * exception message.
 */
package cn.fendedex.assistant.floatview.productmanager;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.http.base.callback.ResultListener;
import cn.fendedex.assistant.http.vo.model.shelve.ShelveModel;

class UnshelveCallback implements ResultListener {

	final UnshelveClickListener listener;

	UnshelveCallback(final UnshelveClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void onSuccess(int taskId, Object resultObj, Object... reserved) throws Exception {
		ShelveModel result = (ShelveModel) resultObj;
		listener.dialog.hideLoading();
		if(result.isOk()) {
			AppHelper.showToast("下架成功");
			listener.dialog.callback.onRemoveConfirmed();
		} else {
			AppHelper.showToast(result.getMsg());
		}
	}
	
	@Override
	public void onError(int taskId, Exception e,	Object... reserved) {
		listener.dialog.hideLoading();
		AppHelper.showToast("提交下架请求失败");
		AppHelper.showToast(e.getMessage());
	}

	@Override
	public void onCancelled(int taskId, Object... reserved) {
		listener.dialog.hideLoading();
	}
}
