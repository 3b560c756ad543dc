/*
 * Holds one product listing result: a subtype's id and name, two lists of ProductInfoModel entries
 * (promoted and regular goods) and a dc_discount value. It extends BaseModel and is Serializable,
 * and its state is only these five fields. The getters and setters store and return references
 * without copying, so a caller that edits a returned list changes the model.
 */
package cn.fendedex.assistant.http.vo.model.product;

import cn.fendedex.assistant.http.base.BaseModel;

import java.io.Serializable;
import java.util.List;

public class ProductListModel extends BaseModel implements Serializable {
    /**
     * Kept apart from goods_list, and both lists are null until set, so readers must check each
     * one before iterating.
     */
    private List<ProductInfoModel> promoted_list;
    private String product_subtype_id;
    private String product_subtype_name;
    private List<ProductInfoModel> goods_list;
    /**
     * Primitive, so it reads 0.0 when never set, and an unset discount cannot be told apart from a
     * zero one.
     */
    private double dc_discount;

    public List<ProductInfoModel> getPromoted_list() {
        return promoted_list;
    }

    public void setPromoted_list(List<ProductInfoModel> promoted_list) {
        this.promoted_list = promoted_list;
    }

    public String getProduct_subtype_id() {
        return product_subtype_id;
    }

    public void setProduct_subtype_id(String product_subtype_id) {
        this.product_subtype_id = product_subtype_id;
    }

    public String getProduct_subtype_name() {
        return product_subtype_name;
    }

    public void setProduct_subtype_name(String product_subtype_name) {
        this.product_subtype_name = product_subtype_name;
    }

    public List<ProductInfoModel> getGoods_list() {
        return goods_list;
    }

    public void setGoods_list(List<ProductInfoModel> goods_list) {
        this.goods_list = goods_list;
    }

    public double getDc_discount() {
        return dc_discount;
    }

    public void setDc_discount(double dc_discount) {
        this.dc_discount = dc_discount;
    }
}
