/*
 * Receives the check_verify result for one row and dismisses the loading dialog in every outcome.
 * On success, the server's need_verify flag chooses the confirm dialog's message. On error, the
 * dialog is still shown, as if no review were needed. On cancel, no dialog appears.
 */
package cn.fendedex.assistant.activity.publish.manager;

import cn.fendedex.assistant.http.base.callback.ResultListener;
import cn.fendedex.assistant.http.vo.param.product.ProductVerifyModel;

class VerifyRequestCallback implements ResultListener {
    final VerifyClickListener owner;

    VerifyRequestCallback(VerifyClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(int tag, Object result, Object... params) throws Exception {
        owner.adapter.loadingDialog.dismissLoading();
        ProductVerifyModel verifyModel = (ProductVerifyModel) result;
        owner.adapter.showPublishDialog(owner.position, verifyModel.isNeed_verify());
    }

    @Override
    public void onError(int tag, Exception e, Object... params) {
        owner.adapter.loadingDialog.dismissLoading();
        owner.adapter.showPublishDialog(owner.position, false);
    }

    @Override
    public void onCancelled(int tag, Object... params) {
        owner.adapter.loadingDialog.dismissLoading();
    }
}
