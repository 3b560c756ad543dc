/*
 * Receives the product.check_verify reply for ProductShelveDialog, hides its loading indicator and
 * fills in its content from the need_verify flag. On cancellation only the indicator is hidden;
 * updateContent never runs, so the buttons get no click actions.
 */
package cn.fendedex.assistant.floatview.productmanager;

import cn.fendedex.assistant.http.base.callback.ResultListener;
import cn.fendedex.assistant.http.vo.param.product.ProductVerifyModel;

class VerifyCallback implements ResultListener {

	final ProductShelveDialog dialog;

	VerifyCallback(final ProductShelveDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onSuccess(int taskId, Object resultObj,
			Object... reserved) throws Exception {
		dialog.hideLoading();
		ProductVerifyModel model = (ProductVerifyModel) resultObj;
		dialog.updateContent(model.isNeed_verify());
	}

	@Override
	public void onCancelled(int taskId, Object... args) {
		dialog.hideLoading();
	}

	@Override
	public void onError(int taskId, Exception e, Object... reserved) {
		dialog.hideLoading();
		// 默认不需要校验。
		dialog.updateContent(false);
	}
}
