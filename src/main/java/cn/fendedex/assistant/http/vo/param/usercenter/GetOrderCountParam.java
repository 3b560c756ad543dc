/*
 * Requests the user-center order counts, keyed only by uid.
 */
package cn.fendedex.assistant.http.vo.param.usercenter;

import cn.fendedex.assistant.http.base.BaseParam;

/**
 * 取用户中心的订单数量
 */
public class GetOrderCountParam extends BaseParam {
    private int uid;

    public void setUid(int uid) {
        this.uid = uid;
    }
}
