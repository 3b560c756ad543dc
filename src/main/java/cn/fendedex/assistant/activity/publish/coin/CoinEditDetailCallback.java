/*
 * Handles the reply to the edit-detail request for GameCoinSoldEditActivity. On success it stores
 * the CoinPublishEditModel on the activity, copies its subtype id if asked, checks the radio
 * button for the trade mode, and then calls showEditData. Every outcome first calls
 * destroyLoading; an error or a cancel ends with a toast.
 */
package cn.fendedex.assistant.activity.publish.coin;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.http.base.callback.ResultListener;
import cn.fendedex.assistant.http.vo.model.coin.CoinPublishEditModel;

class CoinEditDetailCallback implements ResultListener {
    final GameCoinSoldEditActivity activity;
    final boolean restoreSubtypeId;

    CoinEditDetailCallback(GameCoinSoldEditActivity activity, boolean restoreSubtypeId) {
        this.activity = activity;
        this.restoreSubtypeId = restoreSubtypeId;
    }

    @Override
    public void onSuccess(int requestCode, Object data, Object... params) throws Exception {

        activity.destroyLoading();
        activity.editModel = (CoinPublishEditModel) data;

        // When the callback is built with false, any subtypeId already on the activity stays as it
        // is.
        if (this.restoreSubtypeId) {
            activity.subtypeId = activity.editModel.getProduct_subtype_id();
        }

        // Mode 2 checks consignmentRadio and mode 24 checks guaranteeRadio. Any other value leaves
        // both buttons as they were before showEditData runs.
        switch (activity.editModel.getTrade_mode()) {
            case 2:
                activity.consignmentRadio.setChecked(true);
                break;
            case 24:
                activity.guaranteeRadio.setChecked(true);
                break;
            default:
                break;
        }

        activity.showEditData();
    }


    @Override
    public void onError(int requestCode, Exception ex, Object... params) {
        activity.destroyLoading();
        AppHelper.showToast(ex.toString());
    }

    @Override
    public void onCancelled(int requestCode, Object... params) {
        activity.destroyLoading();
        AppHelper.showToast("取消请求数据");
    }
}
