/*
 * Shows or hides the plate's no-more-data footer each time the grid's last item comes into view.
 */
package cn.fendedex.assistant.floatview.zhanghao;

import android.view.View;
import android.widget.Adapter;

import cn.fendedex.assistant.widget.pulltorefresh.library.PullToRefreshBase;

class FooterVisibilityListener implements PullToRefreshBase.OnLastItemVisibleListener{

    final AccountListPlate plate;

    FooterVisibilityListener(AccountListPlate plate) {
        this.plate = plate;
    }

    @Override
    public void onLastItemVisible() {
        Adapter adapter = plate.gridView.getAdapter();
        // onSuccess sets PULL_FROM_START when a page returns fewer than 20 items, so the footer
        // appears only for a non-empty list that is known to be complete.
        if(plate.pullRefreshGrid.getMode() == PullToRefreshBase.Mode.PULL_FROM_START && adapter != null && !adapter.isEmpty()){ //没有更多数据了
            plate.noMoreView.setVisibility(View.VISIBLE);
        }else {
            plate.noMoreView.setVisibility(View.GONE);
        }

    }

}
