/*
 * Handles taps on a reminder row's action button, acting on the time state fixed when the row was
 * bound. State 0 starts a claim through the adapter and state 1 opens the gift detail alert in
 * mode 4. State 2 cancels the scheduled reminder and drops the row only if the cancel succeeds;
 * state 3 does nothing.
 */
package cn.fendedex.assistant.floatview.adapter;

import android.view.View;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.floatview.gift.GiftDetailAlert;
import cn.fendedex.assistant.service.GiftNoticeScheduler;

class GiftRemindActionListener implements View.OnClickListener {

    final GiftRemindAdapter adapter;
    final int state;
    final int index;

    GiftRemindActionListener(GiftRemindAdapter adapter, int state, int index) {
        this.adapter = adapter;
        this.state = state;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        // 0表示当前时间≥设置时间： 快速领取
        if (state == 0) {
            adapter.receiveGift(adapter.giftList.get(index).getId(), index);
            // 1表示距设置时间不到5分钟： 查看
        } else if (state == 1) {
            GiftDetailAlert detailAlert = new GiftDetailAlert(adapter.context,
                    adapter.giftList.get(index).getId(), adapter.giftCode, 4);
            adapter.alert.showAlert(detailAlert);

            /// 2表示当前时间＜设置时间 ： 取消提醒
        } else if (state == 2) {
            if (GiftNoticeScheduler.removeReminder(adapter.giftList.get(index).getId())) {
                AppHelper.showToast("取消成功！");
                // Removal uses the index stored at bind time; notifyDataSetChanged then rebinds
                // the rows so later listeners get the shifted positions.
                adapter.giftList.remove(index);
                adapter.notifyDataSetChanged();
            } else {
                AppHelper.showToast("取消失败！");
            }
        }
    }
}
