/*
 * Files a complaint on an order, with its content. Unlike most order requests here, it carries no
 * uid.
 */
package cn.fendedex.assistant.http.vo.param.order;

import cn.fendedex.assistant.http.base.BaseParam;

/**
 * 订单投诉
 */
public class OrderComplainParam extends BaseParam {
    private String order_id;
    private String content; // 投诉内容

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
