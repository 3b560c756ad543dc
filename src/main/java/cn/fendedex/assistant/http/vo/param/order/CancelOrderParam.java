/*
 * Requests cancellation of one order for the user given by uid.
 */
package cn.fendedex.assistant.http.vo.param.order;

import cn.fendedex.assistant.http.base.BaseParam;

/**
 * 取消订单
 */
public class CancelOrderParam extends BaseParam {
    private int uid;
    private String order_id;

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }
}
