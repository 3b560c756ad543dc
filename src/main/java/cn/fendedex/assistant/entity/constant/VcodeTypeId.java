/*
 * Verification code delivery type: 0 means text and 1 means voice.
 */
package cn.fendedex.assistant.entity.constant;

public class VcodeTypeId {
    /**
     * 文字
     */
    public static final int VCODE_TXT = 0;

    /**
     * 语音
     */
    public static final int VCODE_VOICE = 1;
}
