/*
 * Handles a click on the detail screen's action button according to the activity's userStatus:
 * claim, remind, 淘号, copy code or cancel a reminder. The two reminder cases change userStatus and
 * the button text right here. The other cases start background work, whose result reaches
 * GiftPackageDetailHandler.
 */
package cn.fendedex.assistant.activity.product.gift;

import android.view.View;
import android.widget.Toast;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.floatview.adapter.GiftInfo;
import cn.fendedex.assistant.service.GiftNoticeScheduler;

class GiftActionClickListener implements View.OnClickListener {
	private final GiftPackageDetailActivity activity;
	private final GiftInfo item;

	GiftActionClickListener(GiftPackageDetailActivity giftPackageDetailActivity,
			GiftInfo item) {
		this.activity = giftPackageDetailActivity;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		// With an invalid token the click ends silently and nothing is shown.
		if (!AppHelper.isTokenValid()) {
			return;
		}
		switch (activity.userStatus) {
		case 1:// 领取
			activity.showLoading("正在领取");
			activity.startUpdateTask(item.getId());
			break;
		case 2:// 提醒
			boolean result = GiftNoticeScheduler.addReminder(
					item.getId(), item.getName(), item
							.getPicture(),
					activity.packageName, item.getStartTime(), item
							.getEndTime());
			// On success the status moves from 2 to 5, so the next click cancels the reminder.
			if (result) {
				activity.getButton.setText("取消提醒");
				activity.userStatus = 5;
				Toast.makeText(
						activity.getApplicationContext(),
						"将会在礼包开抢前五分钟提醒您，请留意手机通知栏消息！",
						Toast.LENGTH_LONG).show();
			} else {
				Toast.makeText(activity.getApplicationContext(), "提醒失败！",
						Toast.LENGTH_LONG).show();
			}
			break;
		case 3:// 淘号
			activity.showLoading("正在淘号");
			activity.loadGiftStatus(item.getId());
			break;
		case 4:// 复制兑换码
			activity.showLoading("正在获取兑换码...");
			activity.startUpdateTask(item.getId());
			break;
		case 5:// 取消提醒
			boolean ret = GiftNoticeScheduler.removeReminder(activity.giftId);
			// On success the status moves back from 5 to 2.
			if (ret) {
				AppHelper.showToast("取消成功！");
				activity.getButton.setText("提醒");
				activity.userStatus = 2;
			} else {
				AppHelper.showToast("取消失败！");
			}
			break;
		// Any other status, including 6, does nothing.
		default:
			break;
		}
	}
}
