/*
 * Integer on and off values for a floating-view setting, plus a platform name.
 */
package cn.fendedex.assistant.entity.constant;

/**
 * 悬浮窗
 *
 */
public class FloatViewConst {
	/**
	 * 设置 开
	 */
	public static final int FLOAT_VIEW_SETTING_ON = 1;
	/**
	 * 设置 关
	 */
	public static final int FLOAT_VIEW_SETTING_OFF = 0;
	/**
	 * This field is static and not final, so any code can reassign it.
	 */
	public static String os = "Android";
}
