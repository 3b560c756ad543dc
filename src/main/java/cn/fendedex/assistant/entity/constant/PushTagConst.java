/*
 * Three push tag strings that choose the audience: test-environment users, production users, or
 * both.
 */
package cn.fendedex.assistant.entity.constant;

public class PushTagConst {
    /**
     * 测试环境推送
     */
    public static final String PUSH_TAG_DEBUG = "DEBUG";
    /**
     * 正式服 仅正式的用户接收
     */
    public static final String PUSH_TAG_RELEASE = "RELEASE";
    /**
     * 公共推送 不对具体的用户 测试环境的用户、正式服的用户都接收
     */
    public static final String PUSH_TAG_ALL = "ALL";
}
