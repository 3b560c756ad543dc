/*
 * Result listener for saving an edited product. On an OK result it shows a toast, returns
 * RESULT_OK to the caller and closes the screen. Otherwise it shows the server's message and
 * leaves the form open for another try. Errors and cancels hide the loading indicator and show a
 * toast.
 */
package cn.fendedex.assistant.activity.publish.equip;

import android.app.Activity;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.http.base.callback.ResultListener;
import cn.fendedex.assistant.http.vo.model.product.ProductPublishModel;

// 发布回调
class PublishCallback implements ResultListener {

    PublishCallback(final EquipPublishActivity theActivity) {
        this.activity = theActivity;
    }

    @Override
    public void onSuccess(final int actionType, final Object obj, final Object... params) throws Exception {
        activity.destroyLoading();
        // The result is cast without a null check, so a successful call must deliver a
        // ProductPublishModel.
        ProductPublishModel productPublishModel = (ProductPublishModel) obj;
        if (productPublishModel.isOk()) {
            AppHelper.showToast("编辑成功");
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        } else {
            AppHelper.showToast(productPublishModel.getMsg());
        }
    }

    @Override
    public void onError(final int actionType, final Exception ex, final Object... params) {
        activity.destroyLoading();
        AppHelper.showToast(ex.getMessage());
    }

    @Override
    public void onCancelled(final int actionType, final Object... params) {
        activity.destroyLoading();
        AppHelper.showToast("发布取消");
    }

    final EquipPublishActivity activity;
}
