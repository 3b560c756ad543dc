package cn.fendedex.assistant.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期工具类: the app and its server write times as "yyyy-MM-dd HH:mm:ss", which also sorts as
 * text in time order.
 */
public class DateUtils {

	public static final String PATTERN = "yyyy-MM-dd HH:mm:ss";

	public static String format(Date date) {
		// A new formatter per call, because SimpleDateFormat is not thread-safe.
		return new SimpleDateFormat(PATTERN).format(date);
	}

	public static String formatDate(Date date) {
		return format(date);
	}

	public static String formatDateTime(Date date) {
		return format(date);
	}

	/**
	 * Returns null for null or a text that isn't in the pattern.
	 */
	public static Date parse(String text) {
		if (text == null) {
			return null;
		}
		try {
			return new SimpleDateFormat(PATTERN).parse(text);
		} catch (ParseException e) {
			return null;
		}
	}

	public static Date parseDate(String text) {
		return parse(text);
	}

	/**
	 * Epoch milliseconds of the text, or 0 when it can't be parsed.
	 */
	public static long parseTime(String text) {
		Date date = parse(text);
		return date == null ? 0 : date.getTime();
	}
}
