/*
 * Result listener for loading an existing product to edit. It stores the result in
 * activity.productDetail and asks the activity to bind it, or shows a toast and closes the screen
 * if nothing came back.
 */
package cn.fendedex.assistant.activity.publish.equip;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.http.base.callback.ResultListener;
import cn.fendedex.assistant.http.vo.model.product.MyProductDetailModel;

// 编辑商品信息的回调接口
class ProductDetailCallback implements ResultListener {

    ProductDetailCallback(final EquipPublishActivity theActivity) {
        this.activity = theActivity;
    }

    @Override
    public void onSuccess(final int actionType, final Object obj, final Object... params) throws Exception {
        // SubtypeLoadCallback reads this field to preselect the product's subtype, so the result
        // is stored even before the null check.
        activity.productDetail = (MyProductDetailModel) obj;
        if (activity.productDetail == null) {
            AppHelper.showToast("没有获取到商品信息");
            activity.destroyLoading();
            activity.finish();
        } else {
            activity.bindProductDetail();
        }
    }

    @Override
    public void onError(final int actionType, final Exception ex, final Object... params) {
        activity.destroyLoading();
        AppHelper.showToast(ex.toString());
    }

    /**
     * Cancelling only hides the loading indicator and shows no toast.
     */
    @Override
    public void onCancelled(final int actionType, final Object... params) {
        activity.destroyLoading();
    }

    final EquipPublishActivity activity;
}
