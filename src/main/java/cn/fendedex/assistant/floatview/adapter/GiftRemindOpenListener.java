/*
 * Opens the gift detail alert in mode 4 when a reminder row's header is tapped. States 0, 1 and 2
 * all open the same alert for the row's gift id and the adapter's giftCode. State 3, a failed time
 * comparison, does nothing.
 */
package cn.fendedex.assistant.floatview.adapter;

import android.view.View;

import cn.fendedex.assistant.floatview.gift.GiftDetailAlert;

class GiftRemindOpenListener implements View.OnClickListener {

    final GiftRemindAdapter adapter;
    final int state;
    /**
     * Read when tapped, so it must still match the row's position in adapter.giftList.
     */
    final int index;

    GiftRemindOpenListener(GiftRemindAdapter adapter, int state, int index) {
        this.adapter = adapter;
        this.state = state;
        this.index = index;
    }


    @Override
    public void onClick(View v) {
        // 0表示当前时间≥设置时间：
        if (state == 0) {
            GiftDetailAlert detailAlert = new GiftDetailAlert(adapter.context,
                    adapter.giftList.get(index).getId(), adapter.giftCode, 4);
            adapter.alert.showAlert(detailAlert);
            // 1表示距设置时间不到5分钟： 查看
        } else if (state == 1) {
            GiftDetailAlert detailAlert = new GiftDetailAlert(adapter.context,
                    adapter.giftList.get(index).getId(), adapter.giftCode, 4);
            adapter.alert.showAlert(detailAlert);
           /// 2表示当前时间＜设置时间 ： 取消提醒
        } else if (state == 2) {
            GiftDetailAlert detailAlert = new GiftDetailAlert(adapter.context,
                    adapter.giftList.get(index).getId(), adapter.giftCode, 4);
            adapter.alert.showAlert(detailAlert);
        }
    }
}
