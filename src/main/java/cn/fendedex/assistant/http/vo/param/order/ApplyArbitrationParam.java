/*
 * Requests arbitration on an order, with the user's uid, contact details and stated reason.
 * Nothing here validates the values, so empty contacts or an empty reason are passed on unchanged.
 */
package cn.fendedex.assistant.http.vo.param.order;

import cn.fendedex.assistant.http.base.BaseParam;

/**
 * 申请仲裁
 */
public class ApplyArbitrationParam extends BaseParam {
    private int uid;
    private String order_id;
    private String mobile; // 联系手机
    private String qq; // 联系QQ
    private String reason; // 仲裁原因

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
