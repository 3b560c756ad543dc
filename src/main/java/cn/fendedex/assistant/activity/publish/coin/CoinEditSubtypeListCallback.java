/*
 * Loads the coin subtypes for the edit activity and then chains the detail request. On success it
 * keeps only entries whose is_publish is non-zero, sets a SingleChoiceAdapter built from their
 * names on subtypeGridView, and calls requestEditDetail(true). A null reply shows a toast and
 * finishes the activity. An empty filtered list stops with a toast, and an error or a cancel hides
 * the loading view and shows a toast.
 */
package cn.fendedex.assistant.activity.publish.coin;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.http.base.callback.ResultListener;
import cn.fendedex.assistant.http.vo.model.coin.CoinSubtypeListModel;
import cn.fendedex.assistant.activity.publish.coin.adapter.SingleChoiceAdapter;

class CoinEditSubtypeListCallback implements ResultListener {
    final GameCoinSoldEditActivity activity;

    CoinEditSubtypeListCallback(GameCoinSoldEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int requestCode, Object data, Object... params) throws Exception {
        if (data == null) {
            activity.destroyLoading();
            AppHelper.showToast("该游戏暂时不支持游戏币交易！");
            activity.finish();
            return;
        }
        CoinSubtypeListModel result = (CoinSubtypeListModel) data;
        activity.subtypeList = result.getFisrt_list();

        // Only entries with a non-zero is_publish get a name in the grid; the others are left out
        // of subtypeList too, so that a grid position indexes subtypeList.
        for (int i = 0; i < activity.subtypeList.size(); i++) {
            if (activity.subtypeList.get(i).getIs_publish() != 0) {
                activity.subtypeNames.add(activity.subtypeList.get(i).getName());
            } else {
                // The i-- undoes the loop's increment, so the entry that moves into slot i is also
                // checked. For example, removing index 1 from [a, b, c] tests c at index 1 next.
                activity.subtypeList.remove(i--);
            }
        }

        // Names are appended to the existing subtypeNames list; if every entry was filtered out,
        // the grid gets no adapter and the detail request is not made.
        if (activity.subtypeNames == null || activity.subtypeNames.size() == 0) {
            activity.destroyLoading();
            AppHelper.showToast("没有支持发布的类型");
            return;
        }
        activity.subtypeAdapter = new SingleChoiceAdapter(activity, activity.subtypeNames);
        activity.subtypeGridView.setAdapter(activity.subtypeAdapter);

        // The loading view is not hidden on this path; the flow continues straight into
        // requestEditDetail(true).
        activity.requestEditDetail(true);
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
