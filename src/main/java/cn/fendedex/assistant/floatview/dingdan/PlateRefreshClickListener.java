/*
 * Click handler that asks the FvPlateDingdanList to refresh.
 */
package cn.fendedex.assistant.floatview.dingdan;

import android.view.View;

class PlateRefreshClickListener implements View.OnClickListener {
    final FvPlateDingdanList list;

    PlateRefreshClickListener(FvPlateDingdanList list) {
        this.list = list;
    }

    @Override

    public void onClick(View v) {
        list.refresh();
    }

}
