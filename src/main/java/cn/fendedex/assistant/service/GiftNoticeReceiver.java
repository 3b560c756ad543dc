/*
 * Turns a gift-reminder broadcast into a status-bar notification, but only when gift reminders are
 * enabled in preferences. Tapping the notification opens the gift detail screen for that gift id.
 */
package cn.fendedex.assistant.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.product.gift.GiftPackageDetailActivity;
import cn.fendedex.assistant.common.AppState;
import cn.fendedex.assistant.util.AppPrefs;
import cn.fendedex.assistant.util.LogHelper;

public class GiftNoticeReceiver extends BroadcastReceiver
{

@Override
public void onReceive(Context context, Intent intent)
{
	if(AppPrefs.isGiftMsgRemind()){
	
	// The log uses -1 as the default id, while the read below falls back to 0.
	LogHelper.Logger.error("gift", "receiveremind",intent.getExtras().getInt("giftId",-1)+"");
	
	Bundle i = intent.getExtras();
	int giftId = i.getInt("giftId");
	String giftName = i.getString("giftName");
	String time =i.getString("startTime");
	String packageName = i.getString("packageName");
	// The text passed as time joins a fixed prefix, the start time and a hint to tap for details.
	this.showGiftNotification(giftId, giftName,"礼包领取时间:"+time+",点击查看详情",packageName);
	}
}

public void showGiftNotification(int giftId,String giftName,String time,String packageName)
{
	NotificationManager nm = (NotificationManager) AppState.appContext.getSystemService(Context.NOTIFICATION_SERVICE);

	Notification notification = new Notification();

	notification.icon = R.drawable.icon_app;
	notification.tickerText = "礼包领取提醒";

	// Auto-cancel removes the notification once it is tapped.
	notification.flags |= Notification.FLAG_AUTO_CANCEL;
	Intent intent = new Intent();
	intent.setClass(AppState.appContext,GiftPackageDetailActivity.class);
	
	Bundle bundle = new Bundle();
	bundle.putInt("id", giftId);
	intent.putExtras(bundle);
	
	// Request code 0 with FLAG_UPDATE_CURRENT reuses a single PendingIntent and replaces its
	// extras, so the newest gift id wins.
	PendingIntent pi = PendingIntent.getActivity(AppState.appContext, 0, intent,
			PendingIntent.FLAG_UPDATE_CURRENT);

	notification.setLatestEventInfo(AppState.appContext, giftName, time, pi);
	// The fixed id 1 means each reminder replaces the previous one rather than adding another.
	nm.notify(1, notification);
}
}
