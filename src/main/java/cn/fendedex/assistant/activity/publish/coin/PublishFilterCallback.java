/*
 * Listens for the publish-filter result. Every outcome first dismisses the activity's loading
 * indicator. A non-null result is then cast to PublishFilterModel and handed to
 * onPublishFilterLoaded, while an error or a cancellation shows a toast.
 */
package cn.fendedex.assistant.activity.publish.coin;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.http.base.callback.ResultListener;
import cn.fendedex.assistant.http.vo.model.coin.PublishFilterModel;

class PublishFilterCallback implements ResultListener {

    final GameCoinSoldActivity activity;

    PublishFilterCallback(GameCoinSoldActivity activity){
        this.activity = activity;
    }
    @Override
    public void onSuccess(int type, Object data, Object... objects) throws Exception {
        activity.destroyLoading();
        // A null result only dismisses the loading indicator, with no toast and no callback.
        if (data != null) {
            PublishFilterModel model = (PublishFilterModel) data;
            activity.onPublishFilterLoaded(model);
        }
    }

    @Override
    public void onError(int type, Exception e, Object... objects) {
        activity.destroyLoading();
        AppHelper.showToast(e.toString());
    }

    @Override
    public void onCancelled(int type, Object... objects) {
        activity.destroyLoading();
        AppHelper.showToast("取消请求数据");
    }
}
