/*
 * Three uppercase string codes that identify payment ways.
 */
package cn.fendedex.assistant.entity.constant;

public class PayWayConst {
    public static final String PAY_RATIO_ALIPAY = "ALIPAY";
    public static final String PAY_RATIO_CARD = "NOCARD";
    public static final String PAY_RATIO_NOWPAY = "NOWPAY";
}
