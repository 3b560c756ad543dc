package cn.fendedex.assistant.entity.order;

/**
 *
 * 文件名称 : OrderShareTextAndUrl.java
 *
 * 内容摘要 : 订单分享按钮配置实体类
 *
 */
public class OrderShareTextAndUrl
{
    /**
     * 分享URL
     */
    public String url;
    /**
     * 按钮文案
     */
    public String buttonText;
    /**
     * 背景logo标题
     */
    public String logoText;

}
