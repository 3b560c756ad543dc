package cn.fendedex.assistant.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 字符串工具类
 */
public class StringUtils {

	/**
	 * True for null or a text of length 0. A text of spaces is not empty.
	 */
	public static boolean isEmpty(CharSequence text) {
		return text == null || text.length() == 0;
	}

	public static boolean isNotEmpty(CharSequence text) {
		return !isEmpty(text);
	}

	/**
	 * True for null, empty, or a text of whitespace only.
	 */
	public static boolean isBlank(CharSequence text) {
		return isEmpty(text) || text.toString().trim().length() == 0;
	}

	public static boolean hasText(CharSequence text) {
		return !isBlank(text);
	}

	/**
	 * The current time in a SimpleDateFormat pattern, for example "yyyyMMddkk".
	 */
	public static String formatDate(String pattern) {
		return new SimpleDateFormat(pattern).format(new Date());
	}

	/**
	 * Text for a TextView: null becomes "", and surrounding whitespace is dropped.
	 */
	public static String formatText(String text) {
		return text == null ? "" : text.trim();
	}

	public static String toDisplayText(String text) {
		return formatText(text);
	}
}
