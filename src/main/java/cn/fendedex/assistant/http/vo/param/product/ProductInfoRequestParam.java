/*
 * Requests one product's details by product id and type id, both strings, plus the viewer's uid.
 * An int type id taken from ParseCodeModel must be converted to a string before it is set.
 */
package cn.fendedex.assistant.http.vo.param.product;

import cn.fendedex.assistant.http.base.BaseParam;

/**
 * 取商品详情
 */
public class ProductInfoRequestParam extends BaseParam {
    private int uid;
    private String product_id;
    private String product_type_id;

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public void setProduct_type_id(String product_type_id) {
        this.product_type_id = product_type_id;
    }
}
