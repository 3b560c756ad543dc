/*
 * Handles the subtype-list result for GameCoinSoldActivity. On success it keeps only entries whose
 * is_publish is nonzero and fills the activity's name list and single-choice adapter. It then
 * preselects the first publishable entry, copies its id and price bounds into the activity and
 * calls onSubtypesLoaded. An empty result, an error or a cancellation each dismisses the loading
 * indicator and shows a toast instead. The success path does not call destroyLoading here.
 */
package cn.fendedex.assistant.activity.publish.coin;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.activity.publish.coin.adapter.SingleChoiceAdapter;
import cn.fendedex.assistant.http.base.callback.ResultListener;
import cn.fendedex.assistant.http.vo.model.coin.CoinSubtypeListModel;
import cn.fendedex.assistant.http.vo.model.coin.CoinSubtypeModel;

class CoinSubtypeCallback implements ResultListener {

    final GameCoinSoldActivity activity;

    CoinSubtypeCallback(GameCoinSoldActivity activity){
        this.activity = activity;
    }

    @Override
    public void onSuccess(int type, Object data, Object... objects) throws Exception {
        // Casting null does not throw in Java, so a null result still reaches the check below.
        final CoinSubtypeListModel model = (CoinSubtypeListModel) data;
        if (data == null) {
            activity.destroyLoading();
            AppHelper.showToast("该游戏暂时不支持游戏币交易！");
        } else {

            activity.subtypeList = model.getFisrt_list();
            if (activity.subtypeList == null || activity.subtypeList.size() == 0) {
                activity.destroyLoading();
                AppHelper.showToast("该游戏暂时不支持游戏币交易！");
                return;
            }
            // Index into subtypeList of the first publishable entry. It stays -1 only when nothing
            // qualifies, and the empty-names check below returns before it is used.
            int firstPublishable = -1;
            for (int i = 0; i < activity.subtypeList.size(); i++) {
                if (((CoinSubtypeModel) activity.subtypeList.get(i)).getIs_publish() != 0){
                    // Names are appended in list order, so the first name added here belongs to
                    // subtypeList[firstPublishable]. For is_publish flags [0,1,1], entries 1 and 2
                    // are added and firstPublishable is 1.
                    activity.subtypeNames.add(((CoinSubtypeModel) activity.subtypeList.get(i)).getName());
                    if (firstPublishable < 0) {
                        firstPublishable = i;
                    }
                }
            }
            if (activity.subtypeNames == null || activity.subtypeNames.size() == 0) {
                activity.destroyLoading();
                AppHelper.showToast("没有支持发布的类型");
                return;
            }
            // Adapter positions index subtypeNames, not subtypeList, so a clicked position counts
            // only publishable entries.
            activity.subtypeAdapter = new SingleChoiceAdapter(activity, activity.subtypeNames);
            activity.subtypeView.setAdapter(activity.subtypeAdapter);
            activity.subtypeAdapter.setSelectedPosition(0);
            activity.selectedSubtypeName = (String) activity.subtypeNames.get(0);
            activity.subtypeText.setText(activity.selectedSubtypeName);
            activity.subtypeId = ((CoinSubtypeModel) activity.subtypeList.get(firstPublishable)).getId();
            activity.minPrice = ((CoinSubtypeModel) activity.subtypeList.get(firstPublishable)).getMin_price();// 存储最小价格
            activity.maxPrice = ((CoinSubtypeModel) activity.subtypeList.get(firstPublishable)).getMax_price();// 存储最大价格
            activity.onSubtypesLoaded();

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
