/*
 * Checks mobile numbers and password length; each isValid method delegates to its is counterpart,
 * and null fails both checks.
 */
package cn.fendedex.assistant.util;

import java.util.regex.Pattern;

/**
 * 输入校验
 */
public class ValidateUtil {

	/** 手机号: 11 digits, 1 then 3-9 then nine more. */
	private static final Pattern MOBILE = Pattern.compile("1[3-9]\\d{9}");

	public static final int PASSWORD_MIN = 6;
	public static final int PASSWORD_MAX = 16;

	public static boolean isMobile(String mobile) {
		// matches requires the whole string to fit the pattern, so 13800138000 passes while a
		// 12-digit number or one padded with spaces fails.
		return mobile != null && MOBILE.matcher(mobile).matches();
	}

	public static boolean isValidMobile(String mobile) {
		return isMobile(mobile);
	}

	/** 密码须为6到16位 */
	public static boolean isPassword(String password) {
		// Length counts chars, spaces included, so any text of 6 to 16 characters passes.
		return password != null && password.length() >= PASSWORD_MIN && password.length() <= PASSWORD_MAX;
	}

	public static boolean isValidPassword(String password) {
		return isPassword(password);
	}
}
