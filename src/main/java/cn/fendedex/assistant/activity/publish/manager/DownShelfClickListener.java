/*
 * Unshelves the product at a fixed list position and reports the outcome as a toast. onClick sends
 * the unshelve service through shelve, which shows the adapter's loading dialog. The result
 * arrives in onSuccess, onError or onCancelled, and each of them hides that dialog. On success,
 * the row is removed from the adapter.
 */
package cn.fendedex.assistant.activity.publish.manager;

import android.view.View;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.http.HttpRequester;
import cn.fendedex.assistant.http.base.callback.ResultListener;
import cn.fendedex.assistant.http.vo.model.shelve.ShelveModel;
import cn.fendedex.assistant.http.vo.param.shelve.ShelveParam;
import cn.fendedex.assistant.util.AppPrefs;

/**
 * 下架(待审核、审核中时为撤回)该行的商品, 成功后通知列表刷新. 上架确认沿用这里的请求和出错处理
 */
class DownShelfClickListener implements View.OnClickListener, ResultListener {
    final ProductManageAdapter adapter;
    /**
     * Captured when the listener is made; shelve reads the product at this index on click, so the
     * index must still match the row.
     */
    final int position;

    DownShelfClickListener(ProductManageAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        shelve("product.unshelve_product");
    }

    /**
     * 对该行的商品请求上架或下架, 结果回到onSuccess
     */
    final void shelve(String service) {
        ShelveParam param = new ShelveParam();
        param.setUid(AppPrefs.getMemberInfo().getUid());
        param.setProduct_id(adapter.products.get(position).product_id);
        adapter.loadingDialog.showLoading();
        new HttpRequester(this).request(0, service, param, ShelveModel.class);
    }

    @Override
    public void onSuccess(int requestCode, Object result, Object... obj) throws Exception {
        adapter.loadingDialog.dismissLoading();
        ShelveModel model = (ShelveModel) result;
        // A null reply, or one that is not ok, counts as a failure; when there is a reply, the
        // server message is shown.
        if (model != null && model.isOk()) {
            AppHelper.showToast("下架成功");
            adapter.notifyRemoved(position);
        } else {
            AppHelper.showToast(model == null ? "下架失败" : model.getMsg());
        }
    }

    @Override
    public void onError(int requestCode, Exception e, Object... obj) {
        adapter.loadingDialog.dismissLoading();
        AppHelper.showToast(e.getMessage());
    }

    @Override
    public void onCancelled(int requestCode, Object... obj) {
        adapter.loadingDialog.dismissLoading();
    }
}
