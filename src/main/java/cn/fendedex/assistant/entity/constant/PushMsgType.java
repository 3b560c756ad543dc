/*
 * Push message type codes, numbered 0 to 5 without gaps, from order messages through red-envelope
 * messages.
 */
package cn.fendedex.assistant.entity.constant;

/**
 * 推送类型
 */
public class PushMsgType {

    public static final int ORDER_MSG = 0;
    public static final int PRODUCT_MSG = 1;
    public static final int CHAT_MSG = 2;
    public static final int SYSTEM_MSG = 3;
    public static final int ACTIVITY_MSG = 4;
    public static final int REDENVOLOPE_MSG = 5;
}
