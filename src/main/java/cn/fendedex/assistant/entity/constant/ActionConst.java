package cn.fendedex.assistant.entity.constant;

/**
 * action
 *
 */
public class ActionConst {
	/**
	 * 注册成功
	 */
	public static final String ACTION_REGIST = "cn.fendedex.assistant.action.registe";
	
	/**
	 * token过期
	 */
	public static final String ACTION_TOKEN_EXPIRE = "cn.fendedex.assistant.action.TOKEN_EXPIRED";

}
