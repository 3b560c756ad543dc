/*
 * Holds the outcome of publishing a product: two flags, ok and need_verify, plus the product_id,
 * each with a plain accessor pair on top of BaseModel.
 */
package cn.fendedex.assistant.http.vo.model.product;

import cn.fendedex.assistant.http.base.BaseModel;

public class ProductPublishModel extends BaseModel {
    /**
     * Both flags are primitive and default to false, so a missing value reads as no.
     */
    private boolean need_verify;
    private boolean ok;
    private String product_id;

    public boolean isNeed_verify() {
        return need_verify;
    }

    public void setNeed_verify(boolean need_verify) {
        this.need_verify = need_verify;
    }

    public boolean isOk() {
        return ok;
    }

    public void setOk(boolean ok) {
        this.ok = ok;
    }

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }
}
