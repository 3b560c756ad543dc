/*
 * Click handler that calls goBack on the FvViewDingdanList.
 */
package cn.fendedex.assistant.floatview.dingdan;

import android.view.View;

class ViewBackClickListener implements View.OnClickListener {
    final FvViewDingdanList list;

    ViewBackClickListener(FvViewDingdanList list) {
        this.list = list;
    }

    @Override

    public void onClick(View v) {
        list.goBack();
    }

}
