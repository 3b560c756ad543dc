/*
 * Lowercase reason strings that tag an SMS code request: registration, password recovery, payment
 * password or mobile binding.
 */
package cn.fendedex.assistant.entity.constant;

public class SmsReasonConst {
	public static final String SMS_REASON_REGISTER = "register";
	public static final String SMS_REASON_FIND_PWD = "findpwd";
	public static final String SMS_REASON_PAY_PWD = "paypwd";
	public static final String SMS_REASON_BINDMOBILE = "bindmobile";
}
