/*
 * Requests one order's details. order_id is the only field with a getter, and type is an int whose
 * values are not defined in this class.
 */
package cn.fendedex.assistant.http.vo.param.order;

import cn.fendedex.assistant.http.base.BaseParam;

/**
 * 取订单信息
 */
public class OrderInfoRequestParam extends BaseParam {
    private int uid;
    private String order_id;
    private int type;

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public void setType(int type) {
        this.type = type;
    }
}
