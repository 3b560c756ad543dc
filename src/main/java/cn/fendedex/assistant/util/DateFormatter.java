package cn.fendedex.assistant.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 聊天消息时间: the time shown above a group of messages.
 */
public class DateFormatter {

	/** Messages less than this far apart share one time label. */
	public static final long GROUP_MILLIS = 5 * 60 * 1000;

	/**
	 * "HH:mm" for today, "昨天 HH:mm" for yesterday, "MM-dd HH:mm" earlier this year and
	 * "yyyy-MM-dd HH:mm" before that.
	 */
	public static String format(Date date) {
		Calendar now = Calendar.getInstance();
		Calendar then = Calendar.getInstance();
		then.setTime(date);
		String pattern;
		if (isSameDay(now, then)) {
			pattern = "HH:mm";
		} else {
			int year = now.get(Calendar.YEAR);
			now.add(Calendar.DAY_OF_YEAR, -1);
			if (isSameDay(now, then)) {
				pattern = "昨天 HH:mm";
			} else if (year == then.get(Calendar.YEAR)) {
				pattern = "MM-dd HH:mm";
			} else {
				pattern = "yyyy-MM-dd HH:mm";
			}
		}
		return new SimpleDateFormat(pattern).format(date);
	}

	public static boolean isSameTimeGroup(long time1, long time2) {
		return Math.abs(time1 - time2) < GROUP_MILLIS;
	}

	private static boolean isSameDay(Calendar c1, Calendar c2) {
		return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR)
				&& c1.get(Calendar.DAY_OF_YEAR) == c2.get(Calendar.DAY_OF_YEAR);
	}
}
