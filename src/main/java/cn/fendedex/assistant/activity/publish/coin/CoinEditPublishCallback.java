/*
 * Handles the reply to saving an edited coin listing, hiding the loading view first in every case.
 * If the ProductPublishModel is ok, it shows a success toast, sets RESULT_OK and finishes the
 * activity; otherwise it shows the server's message. An error shows the exception message, and a
 * cancel shows a fixed toast.
 */
package cn.fendedex.assistant.activity.publish.coin;

import android.app.Activity;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.http.base.callback.ResultListener;
import cn.fendedex.assistant.http.vo.model.product.ProductPublishModel;

class CoinEditPublishCallback implements ResultListener {
    final GameCoinSoldEditActivity activity;

    CoinEditPublishCallback(GameCoinSoldEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int requestCode, Object data, Object... params) throws Exception {
        activity.destroyLoading();

        ProductPublishModel result = (ProductPublishModel) data;
        if (result.isOk()) {
            AppHelper.showToast("编辑成功");
            // The result is set before finish, so the activity that started this screen receives
            // RESULT_OK in onActivityResult.
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        } else {
            AppHelper.showToast(result.getMsg());
        }
    }

    @Override
    public void onError(int requestCode, Exception ex, Object... params) {
        activity.destroyLoading();
        AppHelper.showToast(ex.getMessage());
    }

    @Override
    public void onCancelled(int requestCode, Object... params) {
        activity.destroyLoading();
        AppHelper.showToast("发布取消");
    }
}
