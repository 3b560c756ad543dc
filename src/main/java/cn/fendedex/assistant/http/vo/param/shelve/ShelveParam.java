/*
 * Requests that one product be shelved or unshelved for the given user.
 */
package cn.fendedex.assistant.http.vo.param.shelve;

import cn.fendedex.assistant.http.base.BaseParam;

/**
 * 商品上下架
 */
public class ShelveParam extends BaseParam {
    private int uid;
    private String product_id;

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }
}
