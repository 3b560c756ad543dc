/*
 * Holds four product counts, one per listing state, each a primitive int with a getter and setter
 * on top of BaseModel. The counts are stored side by side, and no total or relation between them
 * is computed here.
 */
package cn.fendedex.assistant.http.vo.model.usercenter;

import cn.fendedex.assistant.http.base.BaseModel;

public class GetMyproductCountModel extends BaseModel {
    /**
     * All four counts default to 0 when never set, so a zero cannot be told apart from a missing
     * value. A total, such as on-sale plus in-audit items, must be summed by the caller.
     */
    private int onsale_product_count;// 已上架商品数量
    private int soldout_product_count;// 已下架商品数量
    private int unshelves_product_count;// 未上架商品数量
    private int audit_product_count;// 审核中商品数量

    public int getOnsale_product_count() {
        return onsale_product_count;
    }

    public void setOnsale_product_count(int onsale_product_count) {
        this.onsale_product_count = onsale_product_count;
    }

    public int getSoldout_product_count() {
        return soldout_product_count;
    }

    public void setSoldout_product_count(int soldout_product_count) {
        this.soldout_product_count = soldout_product_count;
    }

    public int getUnshelves_product_count() {
        return unshelves_product_count;
    }

    public void setUnshelves_product_count(int unshelves_product_count) {
        this.unshelves_product_count = unshelves_product_count;
    }

    public int getAudit_product_count() {
        return audit_product_count;
    }

    public void setAudit_product_count(int audit_product_count) {
        this.audit_product_count = audit_product_count;
    }
}
