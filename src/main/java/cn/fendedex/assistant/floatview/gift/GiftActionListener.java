/*
 * Carries out the detail alert's action button according to its state. Claiming and copying both
 * run the code loader, the spare-code state runs FetchCardCodeThread, and the reminder states add
 * or remove a scheduled notice. Loader results come back through GiftDetailHandler, which picks
 * the next state, while the reminder cases change state and button text here directly.
 */
package cn.fendedex.assistant.floatview.gift;

import android.view.View;
import android.widget.Toast;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.floatview.adapter.GiftInfo;
import cn.fendedex.assistant.service.GiftNoticeScheduler;

class GiftActionListener implements android.view.View.OnClickListener
{

    final GiftDetailAlert dialog;
    final GiftInfo gift;

    GiftActionListener(GiftDetailAlert giftDetailAlert, GiftInfo gift)
    {
        dialog = giftDetailAlert;
        this.gift = gift;
    }

    @Override
    public void onClick(View view)
    {
        switch (dialog.state) {
        case 1: 
        	// 领取
            dialog.showLoading("正在领取");
            // States 1 and 4 both start the loader; GiftDetailHandler tells them apart by state,
            // showing the code alert for 1 and copying to the clipboard otherwise.
            dialog.redeemCode(gift.getId());
            break;
        case 2:
            // 设置提醒
            if (GiftNoticeScheduler.addReminder(gift.getId(), gift.getName(),  gift.getSource(),dialog.gameName,
                    gift.getStartTime(), gift.getEndTime())) {
                dialog.actionButton.setText("取消提醒");
                // Moving to state 5 makes the next tap cancel the reminder; a failed add leaves
                // state 2 unchanged.
                dialog.state = 5;

            	Toast.makeText(dialog.getContext(),
            			"将会在礼包开抢前五分钟提醒您，请留意手机通知栏消息！",
                        Toast.LENGTH_LONG).show();
            } else {
            	Toast.makeText(dialog.getContext(),
                        "提醒失败！", Toast.LENGTH_LONG).show();
            }
            break;
        case 3:
            // 淘号
            dialog.showLoading("正在淘号");
            dialog.fetchCardCode(gift.getId());
            break;
        case 4:
            // 获取兑换码
            dialog.showLoading("正在获取兑换码...");
            dialog.redeemCode(gift.getId());
            break;
        case 5:                 
         // 取消提醒
            if (GiftNoticeScheduler.removeReminder(dialog.giftId)) {
            	AppHelper.showToast("取消成功！");
                dialog.actionButton.setText("提醒");
                dialog.state = 2;
            } else {
            	AppHelper.showToast("取消失败！");
            }
            break;
        }
    }
}
