package cn.fendedex.assistant.activity.publish.manager;

import android.app.Dialog;
import android.view.View;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.http.HttpRequester;
import cn.fendedex.assistant.http.base.callback.ResultListener;
import cn.fendedex.assistant.http.vo.model.shelve.ShelveModel;
import cn.fendedex.assistant.http.vo.param.shelve.ShelveParam;
import cn.fendedex.assistant.util.AppPrefs;

/**
 * 上架提示框的确定按钮: 上架该行的商品, 按服务端是否要求审核通知列表
 */
class PublishConfirmClickListener implements View.OnClickListener, ResultListener {
    final ProductManageAdapter adapter;
    final Dialog dialog;
    final int position;
    final boolean needVerify;

    PublishConfirmClickListener(ProductManageAdapter adapter, Dialog dialog, int position, boolean needVerify) {
        this.adapter = adapter;
        this.dialog = dialog;
        this.position = position;
        this.needVerify = needVerify;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        ShelveParam param = new ShelveParam();
        param.setUid(AppPrefs.getMemberInfo().getUid());
        param.setProduct_id(adapter.products.get(position).product_id);
        adapter.loadingDialog.showLoading();
        new HttpRequester(this).request(0, "product.shelve_product", param, ShelveModel.class);
    }

    @Override
    public void onSuccess(int requestCode, Object result, Object... obj) throws Exception {
        adapter.loadingDialog.dismissLoading();
        ShelveModel model = (ShelveModel) result;
        if (model != null && model.isOk()) {
            AppHelper.showToast(model.isNeed_verify() ? "已提交审核" : "上架成功");
            adapter.notifyVerifyChoice(model.isNeed_verify());
        } else {
            AppHelper.showToast(model == null ? "上架失败" : model.getMsg());
        }
    }

    @Override
    public void onError2(int requestCode, Exception e, Object... obj) {
        adapter.loadingDialog.dismissLoading();
        AppHelper.showToast(e.getMessage());
    }

    @Override
    public void onCancelled(int requestCode, Object... obj) {
        adapter.loadingDialog.dismissLoading();
    }
}
