/*
 * Keeps gift reminders in GiftDao and pairs each one with an AlarmManager broadcast to
 * GiftNoticeReceiver. addReminder parses the start and end times, stores the reminder and, if the
 * store call returns 0, sets an alarm five minutes before the start. removeReminder deletes the
 * row and cancels the alarm only when at least one row was removed. Both setting and cancelling an
 * alarm use giftId as the PendingIntent request code.
 */
package cn.fendedex.assistant.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import cn.fendedex.assistant.common.AppState;
import cn.fendedex.assistant.database.GiftDao;
import cn.fendedex.assistant.util.log.Logger;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 礼包提醒的添加与取消
 */
public class GiftNoticeScheduler {

    /**
     * 添加一个提醒
     *
     * @param giftId 礼包Id
     * @param giftName 礼包名称
     * @param startTime 获取开始时间
     * @param endTime 结束时间
     */
    public static boolean addReminder(int giftId, String giftName, String giftImg, String packageName, String startTime, String endTime) {
        long startTimeStamp = 0;
        long endTimeStamp = 0;

        boolean ret = false;

        // Both times must match this pattern and are read in the device's default time zone; a
        // ParseException makes the method return false with nothing stored or scheduled.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        try {
            Date startTimeDate = simpleDateFormat.parse(startTime);
            Date endTimeDate = simpleDateFormat.parse(endTime);

            startTimeStamp = startTimeDate.getTime();
            endTimeStamp = endTimeDate.getTime();

            // 提前5分钟(300000L)提醒
            long tempTimeStamp = startTimeStamp - 300000L;
            long result = GiftDao.addRemind(giftId, giftName, giftImg, tempTimeStamp, startTimeStamp, endTimeStamp);
            if (result == 0L) {
                scheduleAlarm(giftId, giftName, packageName, startTime, tempTimeStamp);
                ret = true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
            ret = false;
        }

        return ret;
    }

    /**
     * 删除一个提醒
     *
     * @param giftId 礼包Id
     */
    public static boolean removeReminder(int giftId) {
        boolean ret = false;
        try {
            long result = GiftDao.delRemind(giftId);
            if (result > 0L) {
                cancelAlarm(giftId);
                ret = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            ret = false;
        }

        return ret;
    }

    /**
     * 设置定时
     *
     * @param giftId 礼包Id，不同的礼包id，不会覆盖闹钟
     * @param triggerTimestamp 触发时间
     */
    private static void scheduleAlarm(int giftId, String giftName, String packageName, String startTime, long triggerTimestamp) {
        // 如果指定的时间已经过了，提前提醒的创建就无需进行了，触发时刻的提醒无所谓
        if (triggerTimestamp > System.currentTimeMillis()) {
            AlarmManager alarmManager = (AlarmManager) AppState.appContext.getSystemService(Context.ALARM_SERVICE);

            Intent intent = new Intent(AppState.appContext, GiftNoticeReceiver.class);
            intent.putExtra("giftId", giftId);
            intent.putExtra("giftName", giftName );
            intent.putExtra("packageName", packageName );
            intent.putExtra("startTime", startTime);
            Logger.debug("GiftNoticeSender", "setReminder",  giftId + " " + giftName);
            // Extras take no part in PendingIntent matching, so cancelAlarm can rebuild the same
            // intent without them and still find this alarm by giftId.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(AppState.appContext, giftId, intent, 0);
            // AlarmManager.RTC fires at wall-clock time without waking a sleeping device, so
            // delivery waits until the device is awake.
            alarmManager.set(AlarmManager.RTC, triggerTimestamp, pendingIntent);
        }
    }

    /**
     * 取消提醒
     *
     * @param giftId 礼包Id
     */
    private static void cancelAlarm(int giftId) {
        AlarmManager alarmManager = (AlarmManager) AppState.appContext.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(AppState.appContext, GiftNoticeReceiver.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(AppState.appContext, giftId, intent, 0);
        alarmManager.cancel(pendingIntent);
    }

}
