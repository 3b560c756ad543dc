/*
 * Handles the publish-filter request for the edit activity. On success it hides the loading view,
 * hands the PublishFilterModel to setPublishFilter and then calls initFilterViews. On an error or
 * a cancel it only hides the loading view and shows a toast.
 */
package cn.fendedex.assistant.activity.publish.coin;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.http.base.callback.ResultListener;
import cn.fendedex.assistant.http.vo.model.coin.PublishFilterModel;

class CoinEditFilterCallback implements ResultListener {
    final GameCoinSoldEditActivity activity;

    CoinEditFilterCallback(GameCoinSoldEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int requestCode, Object data, Object... params) throws Exception {
        activity.destroyLoading();
        PublishFilterModel publishFilterModel = (PublishFilterModel) data;
        activity.setPublishFilter(publishFilterModel);
        activity.initFilterViews();
    }

    @Override
    public void onError(int requestCode, Exception ex, Object... params) {
        activity.destroyLoading();
        // The exception is not shown to the user; this message stays the same whatever the cause
        // was.
        AppHelper.showToast("获取数据出现异常");
    }

    @Override
    public void onCancelled(int requestCode, Object... params) {
        activity.destroyLoading();
        AppHelper.showToast("取消请求数据");
    }
}
