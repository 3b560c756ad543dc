/*
 * Broadcast receiver that reacts only to the push_msg action; for a red-envelope message type it
 * has the logo show a push notice.
 */
package cn.fendedex.assistant.floatview;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.fendedex.assistant.entity.constant.PushMsgType;

class PushMessageReceiver extends BroadcastReceiver {
	
	final FloatViewImg img;
	
	PushMessageReceiver(FloatViewImg img) {
		this.img = img;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if ("cn.fendedex.assistant.action.push_msg".equals(intent
				.getAction())) {
			Bundle extras = intent.getExtras();
			// A missing push_msg_type reads as 0 from the Bundle, and every type other than
			// REDENVOLOPE_MSG is ignored.
			int msgType = extras.getInt("push_msg_type");
			switch (msgType) { // 消息类型
			case PushMsgType.REDENVOLOPE_MSG: // 红包
				img.showPushMsg("收到红包");
				break;
			}
		}
	}
}
