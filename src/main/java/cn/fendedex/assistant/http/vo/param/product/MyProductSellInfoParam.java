/*
 * Requests the current user's product sales information, keyed only by uid.
 */
package cn.fendedex.assistant.http.vo.param.product;

import cn.fendedex.assistant.http.base.BaseParam;

/**
 * 取我的商品出售信息
 */
public class MyProductSellInfoParam extends BaseParam {
    private int uid;

    public void setUid(int uid) {
        this.uid = uid;
    }
}
