/*
 * Result listener for the publish filter request. On success it hands the PublishFilterModel to
 * the activity between beginLoadFilter and endLoadFilter calls; on error or cancel it shows a
 * toast. Every path first removes the loading indicator.
 */
package cn.fendedex.assistant.activity.publish.equip;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.http.base.callback.ResultListener;
import cn.fendedex.assistant.http.vo.model.coin.PublishFilterModel;
import cn.fendedex.assistant.util.log.Logger;

// 筛选项回调接口
class FilterLoadCallback implements ResultListener {

    FilterLoadCallback(final EquipPublishActivity theActivity) {
        this.activity = theActivity;
    }

    @Override
    public void onSuccess(final int actionType, final Object obj, final Object... params) throws Exception {
        activity.destroyLoading();
        // A null result does nothing beyond hiding the loading indicator.
        if (obj != null) {
            PublishFilterModel publishFilterModel = (PublishFilterModel) obj;

            try {
                activity.beginLoadFilter();
                activity.showFilter(publishFilterModel);
                activity.endLoadFilter();
            } catch (Exception e) {
                e.printStackTrace();
                Logger.error(activity.tag, "getProductCustomAttrs", e.getMessage());
            }
        }
    }

    @Override
    public void onError(final int actionType, final Exception ex, final Object... params) {
        activity.destroyLoading();
        AppHelper.showToast(ex.toString());
    }

    @Override
    public void onCancelled(final int actionType, final Object... params) {
        activity.destroyLoading();
        AppHelper.showToast("取消请求数据");
    }

    final EquipPublishActivity activity;
}
