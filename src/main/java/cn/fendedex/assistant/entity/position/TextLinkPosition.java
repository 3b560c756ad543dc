package cn.fendedex.assistant.entity.position;

/**
 *
 * 文件名称 : TextLinkPosition.java
 *
 * 内容摘要 : 文字链位置
 *
 */
public class TextLinkPosition
{
    /**
     * 首页
     */
    public static final String HOMEPAGE = "textlink_homepage";

    /**
     * 商品列表页面
     */
    public static final String PRODUCT_LIST = "textlink_product_list";

    /**
     * 我的订单
     */
    public static final String ORDER_LIST = "textlink_order_list";

    /**
     * 我的红包
     */
    public static final String ENVELOP_LIST = "textlink_envelop_list";

    /**
     * 用户中心
     */
    public static final String USERCENTER = "textlink_usercenter";
}
