/*
 * Requests hot account products; quantity stays 0 unless setQuantity is called.
 */
package cn.fendedex.assistant.http.vo.param.product;

import cn.fendedex.assistant.http.base.BaseParam;

/**
 * 取热门账号商品
 */
public class HotAccountProductParam extends BaseParam {
    private int quantity; // 数量

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }
}
