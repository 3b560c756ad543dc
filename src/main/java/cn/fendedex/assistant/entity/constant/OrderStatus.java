/*
 * Integer order status codes. 0, 2, 4 to 8 and 10 are order states, and 1, 3 and 9 are not defined
 * here. The in-file note marks -1, 100, 110 and -9999 as client-side values.
 */
package cn.fendedex.assistant.entity.constant;

/**
 * -9999 acts as an "all" value. It lies outside every real status, so a filter can use it to match
 * any status without clashing with a real code.
 */
public class OrderStatus {
    /**
     * 未支付
     */
    public static final int ORDER_STATUS_NOT_PAY = 0;
    /**
     * 取消
     */
    public static final int ORDER_STATUS_CANCEL = 8;
    /**
     * 待发货
     */
    public static final int ORDER_STATUS_WAIT_GOODS = 2;
    /**
     * 已退款
     */
    public static final int ORDER_STATUS_REFUND = 10;
    /**
     * 已发货等待确认
     */
    public static final int ORDER_STATUS_CONFIRM_GOODS = 4;

    /**
     * 仲裁中
     */
    public static final int ORDER_STATUS_ARBITRATION = 5;
    /**
     * 交易成功
     */
    public static final int ORDER_STATUS_SUCCESS = 6;
    /**
     * 过户账号
     */
    public static final int ORDER_STATUS_TANSFER_SELL_ACCOUNT = 7;


    //在客户端定义的订单状态值
    /**
     * 已删除
     */
    public static final int ORDER_STATUS_DELETE = -1;
    /**
     * 支付中
     */
    public static final int ORDER_STATUS_PAYING = 100;
    /**
     * 支付失败
     */
    public static final int ORDER_STATUS_PAY_FAIL = 110;
    /**
     * 自定义 所有
     */
    public static final int ORDER_STATUS_ALL = -9999;


}
