/*
 * Handles a broadcast carrying a system push message and decides whether to show it in the status
 * bar. Receipt is logged to the server first. The message is then dropped if the user turned
 * system reminders off, if now lies outside its effect and end times, or if too many stored
 * messages fall within one hour. Otherwise the show is logged, and a notification opens
 * RedirectActivity with the message extras, ringing and vibrating unless quiet hours apply.
 */
package cn.fendedex.assistant.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.RedirectActivity;
import cn.fendedex.assistant.common.AppState;
import cn.fendedex.assistant.http.api.ApiClient;
import cn.fendedex.assistant.http.base.callback.ResultListener;
import cn.fendedex.assistant.http.vo.model.other.PushMsgModel;
import cn.fendedex.assistant.http.vo.param.push.PushMsgLogParam;
import cn.fendedex.assistant.util.AppPrefs;
import cn.fendedex.assistant.util.DateUtils;
import cn.fendedex.assistant.util.log.LogType;
import cn.fendedex.assistant.util.log.Logger;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * 系统消息通知的接收器
 */
public class SystemNoticeReceiver extends BroadcastReceiver implements ResultListener {


    @Override
    public void onReceive(Context context, Intent intent) {
        // 是系统消息的标志位
        PushMessageHandler.systemNoticeActive = true;

        Bundle b = intent.getExtras();
        // The flag travels with this bundle into the notification's intent below, so
        // RedirectActivity can tell it was opened from a notification.
        b.putBoolean("isFromNotification", true);
        int id = b.getInt("id");
        String type = b.getString("type");
        String title = b.getString("title");
        String content = b.getString("content");
        String brief = b.getString("brief");
        String effectTime = b.getString("effect_time");
        String endTime = b.getString("end_time");
        String currentTime = DateUtils.formatDate(new Date());// 收到消息的当前时间

        PushMsgLogParam pushMsgLogParam = new PushMsgLogParam();
        pushMsgLogParam.msgId = id;
        pushMsgLogParam.msgTitle = title;
        // This is logged before any check, so every message received is reported even if it is
        // never shown; the empty callbacks below ignore the reply.
        new ApiClient(this).logPushMsg(pushMsgLogParam,LogType.MESSAGE_GET);

        // step1: 判断用户是否需要系统消息
        boolean isSysRemind = AppPrefs.isSystemMsgRemind();
        if(! isSysRemind )
            return;

        // step2: 与消息内的显示时间和限时比较，看是否要显示
        DateFormat ft = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // A missing or unparseable time, or any other exception, is logged and ends this method with
        // no notification.
        try {
            Date now = ft.parse(currentTime);// 收到消息的当前时间
            Date end = ft.parse(endTime);// 消息结束显示时间
            Date effect = ft.parse(effectTime);// 消息有效显示时间
            // Both bounds are inclusive: with effect 10:00 and end 12:00, a message received at
            // 12:00 is still shown.
            if(effect.getTime()>now.getTime() || end.getTime()<now.getTime())// 不在显示时间范围内，不显示
                return;

            // 保存消息到库
            PushMsgModel msgModel = new PushMsgModel();
            msgModel.setId(id);
            msgModel.setTime(effectTime);
            // The message is saved before the rate check, so it counts toward the limit it is
            // checked against.
            msgModel.save();

            // step3: 获取限时内的消息提醒次数上限
            int msgUpperLimit = AppPrefs.getPushOnehourMax();

            List<PushMsgModel> allMsg = DataSupport.findAll(PushMsgModel.class);// 库里所有消息都要算入时间限制范围内，进行计算
            int size = allMsg.size();
            // 现在确定了库内有多少消息，大于限制时进行比较
            if(size>msgUpperLimit){
                // 最近的上限个数量的消息中的第一个和最后一个，间隔在1小时内则不再显示
                Date maxOfMsg = ft.parse(allMsg.get(size - 1).getTime());// 最后一个
                // With a limit of 3 and 5 stored messages, indices 4 and 1 are compared, so 4
                // messages must fall within an hour for this one to be dropped; the times compared
                // are effect times, not receipt times.
                Date minOfMsg = ft.parse(allMsg.get(size-1-msgUpperLimit).getTime());// 第一个
                if (maxOfMsg.getTime() - minOfMsg.getTime() <= 60 * 60 * 1000) {// 同时提示的消息超限
                    return;// 不再提示
                }
            }

            //step4:通知，在StatusBar显示消息
            PushMsgLogParam pushMsgLogParam2 = new PushMsgLogParam();
            pushMsgLogParam2.msgId = id;
            pushMsgLogParam2.msgTitle = title;
            new ApiClient(this).logPushMsg(pushMsgLogParam2,LogType.MESSAGE_SHOW);

            NotificationManager mNotificationManager = (NotificationManager) AppState.appContext.getSystemService(Context.NOTIFICATION_SERVICE);
            Notification notification = new Notification();
            notification.icon = R.drawable.icon_app;
            notification.tickerText = "您有新的消息";
            notification.flags |= Notification.FLAG_AUTO_CANCEL;//点击后自动清除
            notification.defaults = Notification.DEFAULT_ALL;//根据当前环境的配置来决定是否响铃或震动。要求权限VIBRATE才能震动

            //开启免打扰时，免打扰时间段内收到的消息不响铃也不震动
            if (AppPrefs.isNoDisturb()) {
                Calendar calendar = Calendar.getInstance();
                int hour = calendar.get(Calendar.HOUR_OF_DAY);
                int noDisturbTimeStart = AppPrefs.getNoDisturbTimeStart();
                int noDisturbTimeEnd = AppPrefs.getNoDisturbTimeEnd();

                boolean isNotify = true;
                // Both bounds are whole hours and inclusive: with 9 to 17, any time from 9:00 to
                // 17:59 is quiet.
                if (noDisturbTimeStart <= noDisturbTimeEnd) {
                    //开始小于结束的情况
                    if (hour >= noDisturbTimeStart && hour <= noDisturbTimeEnd) {
                        isNotify = false;
                    }
                } else {
                    //开始大于结束的情况
                    if (hour >= noDisturbTimeStart) {
                        // For a span that crosses midnight, such as 22 to 6, any hour from the
                        // start onward is quiet, since hour never exceeds end plus 24.
                        if (! (hour > (noDisturbTimeEnd + 24))) {
                            isNotify = false;
                        }
                    } else {
                        // Example with 22 to 6: hour 3 is quiet, as 27 is at least 22 and 3 is at
                        // most 6, while hour 12 still notifies.
                        if ((hour + 24 >= noDisturbTimeStart) && hour <= noDisturbTimeEnd) {
                            isNotify = false;
                        }
                    }
                }
                Logger.info("SystemNoticeReceiver", "SystemNoticeReceiver", "isNotify:" + isNotify);

                if(!isNotify){
                    notification.defaults = Notification.DEFAULT_LIGHTS;// 不响铃，不震动，只亮灯
                }
            }
            Intent notificationIntent = new Intent();
            notificationIntent.setClass(AppState.appContext, RedirectActivity.class);
            notificationIntent.putExtras(b);
            // Request code 99 with FLAG_UPDATE_CURRENT makes every message reuse one
            // PendingIntent, whose extras are replaced by the latest bundle.
            PendingIntent contentIntent = PendingIntent.getActivity(AppState.appContext, 99, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            notification.setLatestEventInfo(AppState.appContext, title, brief, contentIntent);
            // The fixed id 100 means each new message replaces the previous one in the status bar
            // rather than adding another.
            mNotificationManager.notify(100, notification);
        } catch (Exception e) {
            Log.e("SystemNoticeReceiver", "onReceive failed", e);
        }
    }

    /**
     * Replies and errors from the server log calls are not acted on.
     */
    @Override
    public void onSuccess(int reqCode, Object resultObject, Object... objects) throws Exception {
    }

    @Override
    public void onError(int reqCode, Exception e, Object... objects) {
    }

    @Override
    public void onCancelled(int reqCode, Object... objects) {

    }
}
