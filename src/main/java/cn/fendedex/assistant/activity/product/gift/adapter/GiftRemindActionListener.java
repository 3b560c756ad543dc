/*
 * Carries out the action chosen for a reminder row when its button is clicked. actionType is the
 * state that GiftRemindAdapter.getRemindState gave at bind time: 0 claims the gift, 1 opens its
 * detail screen, and 2 removes the scheduled reminder. For 2, only if the removal succeeds is the
 * row dropped from the list and the list redrawn. State 3 does nothing.
 */
package cn.fendedex.assistant.activity.product.gift.adapter;

import android.view.View;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.service.GiftNoticeScheduler;

class GiftRemindActionListener implements View.OnClickListener {
    final GiftRemindAdapter adapter;
    final int actionType;
    final int position;

    GiftRemindActionListener(GiftRemindAdapter adapter, int actionType, int position) {
        this.adapter = adapter;
        this.actionType = actionType;
        this.position = position;
    }

    public void onClick(View v) {
        if (actionType == 0) {
            adapter.claimGift(adapter.gifts.get(position).getId(), position);

        } else if (actionType == 1) {
            adapter.openDetail(position);

        } else if (actionType == 2) {
            if (GiftNoticeScheduler.removeReminder(adapter.gifts.get(position).getId())) {
                AppHelper.showToast("取消成功！");
                adapter.gifts.remove(position);
                adapter.notifyDataSetChanged();

            } else {
                AppHelper.showToast("取消失败！");
            }
        }
    }
}
