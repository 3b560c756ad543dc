/*
 * Listens for the app's push message broadcast. While the user center is not the current fragment,
 * it shows the user tab's tip view for ORDER_MSG, PRODUCT_MSG and REDENVOLOPE_MSG types.
 * MainTabChangeListener hides the tip again when the user tab is selected.
 */
package cn.fendedex.assistant.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import cn.fendedex.assistant.entity.constant.PushMsgType;

class PushMsgReceiver extends BroadcastReceiver {
	final MainActivity activity;
	
	PushMsgReceiver(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if ("cn.fendedex.assistant.action.push_msg".equals(action)) {
			int pushMsgType = intent.getExtras().getInt("push_msg_type");
			int orderStatus = intent.getExtras().getInt("order_status");

			// 订单变化后提示
			if (activity.currentFragment != activity.userCenterFragment) {
				if (pushMsgType == PushMsgType.ORDER_MSG
						|| pushMsgType == PushMsgType.PRODUCT_MSG
						|| pushMsgType == PushMsgType.REDENVOLOPE_MSG) {
					activity.userTipView.setVisibility(View.VISIBLE);
				}
			}
			switch (pushMsgType) {
			default:
				break;
			}
		}
	}
}
