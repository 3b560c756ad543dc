/*
 * Requests the red packets a user may apply to one order, narrowed by both product id and order
 * id.
 */
package cn.fendedex.assistant.http.vo.param.redpacket;

import cn.fendedex.assistant.http.base.BaseParam;

/**
 * 取某订单可用的红包
 */
public class RedPacketListParam extends BaseParam {
    private int uid;
    private String product_id;
    private String order_id;

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }
}
