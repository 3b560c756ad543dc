/*
 * Click handler that asks the FvViewDingdanList to refresh.
 */
package cn.fendedex.assistant.floatview.dingdan;

import android.view.View;

class ViewRefreshClickListener implements View.OnClickListener {
    final FvViewDingdanList list;

    ViewRefreshClickListener(FvViewDingdanList list) {
        this.list = list;
    }

    @Override

    public void onClick(View v) {
        list.refresh();
    }

}
