package cn.fendedex.assistant.entity.pay;

/**
 *
 * 文件名称 : PayType.java
 *
 * 内容摘要 : 充值支付方式常量类
 *
 */
public class PayType
{
    /**
     * 什么都没选中
     */
    public static final int NONE = 0;
    /**
     * 点卡
     */
    public static final int CARD = 1;
    /**
     * 支付宝
     */
    public static final int ALIPAY = 2;
    /**
     * 微信
     */
    public static final int WEIXIN = 3;
}
