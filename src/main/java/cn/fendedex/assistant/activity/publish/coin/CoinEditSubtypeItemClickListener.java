/*
 * Tapping a subtype cell marks it in subtypeAdapter, calls selectSubtype and stores that subtype's
 * id in activity.subtypeId.
 */
package cn.fendedex.assistant.activity.publish.coin;

import android.view.View;
import android.widget.AdapterView;

class CoinEditSubtypeItemClickListener implements AdapterView.OnItemClickListener {
    final GameCoinSoldEditActivity activity;

    CoinEditSubtypeItemClickListener(GameCoinSoldEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //选择类型
        activity.subtypeAdapter.selectItem(position);
        activity.selectSubtype(position);
        // Depends on a grid position matching the same index in subtypeList;
        // CoinEditSubtypeListCallback keeps that true by removing entries that are not published.
        activity.subtypeId = activity.subtypeList.get(position).getId();
    }
}
