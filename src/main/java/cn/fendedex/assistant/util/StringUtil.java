package cn.fendedex.assistant.util;

/**
 * Older name of StringUtils, kept for its callers.
 */
public class StringUtil {

	public static boolean isNotEmpty(CharSequence text) {
		return StringUtils.isNotEmpty(text);
	}
}
