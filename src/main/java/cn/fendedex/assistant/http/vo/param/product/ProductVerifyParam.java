/*
 * Requests verification of a single product, given only by its id, with no uid.
 */
package cn.fendedex.assistant.http.vo.param.product;

import cn.fendedex.assistant.http.base.BaseParam;

/**
 * 商品验证
 */
public class ProductVerifyParam extends BaseParam {
    private String product_id;

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }
}
