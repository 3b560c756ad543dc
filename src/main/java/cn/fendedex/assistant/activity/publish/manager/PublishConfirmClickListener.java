/*
 * Handles the confirm button of the publish prompt: it closes the prompt, sends the shelve request
 * for the row's product through the inherited shelve call, and then reports the server's answer.
 * The answer arrives in onSuccess. There the loading indicator is hidden, a toast is shown, and on
 * success the adapter is told whether the server wants the listing verified.
 */
package cn.fendedex.assistant.activity.publish.manager;

import android.app.Dialog;
import android.view.View;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.http.vo.model.shelve.ShelveModel;

/**
 * 上架提示框的确定按钮: 上架该行的商品, 按服务端是否要求审核通知列表
 */
class PublishConfirmClickListener extends DownShelfClickListener {
    final Dialog dialog;
    final boolean needVerify;

    PublishConfirmClickListener(ProductManageAdapter adapter, Dialog dialog, int position, boolean needVerify) {
        super(adapter, position);
        this.dialog = dialog;
        this.needVerify = needVerify;
    }

    @Override
    public void onClick(View v) {
        // The prompt is dismissed before the request starts, so it is already gone while the
        // request runs.
        dialog.dismiss();
        shelve("product.shelve_product");
    }

    @Override
    public void onSuccess(int requestCode, Object result, Object... obj) throws Exception {
        // Hidden first, so the loading indicator goes away on every outcome, including a null
        // result.
        adapter.loadingDialog.dismissLoading();
        ShelveModel model = (ShelveModel) result;
        if (model != null && model.isOk()) {
            // The verify flag is read from the response, so the toast and the list both follow the
            // server.
            AppHelper.showToast(model.isNeed_verify() ? "已提交审核" : "上架成功");
            adapter.notifyVerifyChoice(model.isNeed_verify());
        } else {
            // A null result gets a fixed failure text; otherwise the server's message is shown.
            AppHelper.showToast(model == null ? "上架失败" : model.getMsg());
        }
    }
}
