/*
 * Requests the games and product types found among a user's orders in one numeric status.
 */
package cn.fendedex.assistant.http.vo.param.order;

import cn.fendedex.assistant.http.base.BaseParam;

/**
 * 取某状态订单涉及的游戏与商品类型
 */
public class GetOrderGameProTypeParam extends BaseParam {
    private int uid;
    private int status; // 订单状态

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
