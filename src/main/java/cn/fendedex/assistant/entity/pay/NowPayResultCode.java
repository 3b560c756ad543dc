package cn.fendedex.assistant.entity.pay;

/**
 *
 * 文件名称 : NowPayResultCode.java
 *
 * 内容摘要 : 现在支付返回值
 *
 */
public class NowPayResultCode {

    /**
     * 成功
     */
    public static final String SUCCESS = "00";

    /**
     * 失败
     */
    public static final String FAILURE = "01";

    /**
     * 用户取消
     */
    public static final String CANCEL = "02";

    /**
     * 插件未知错误
     */
    public static final String UNKNOWN = "03";
}
