/*
 * Holds a user id, a product id and a category key for a goods modification request. The category
 * arrives as a numeric code and is stored as a text key by setType, so getType returns the key,
 * never the code that was passed in.
 */
package cn.fendedex.assistant.http.vo.param.product;

import cn.fendedex.assistant.http.base.BaseParam;

public class GoodsModifyParam extends BaseParam {

    private int uid;
    private String product_id;
    private String type;//商品分类

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    /**
     * Maps the code through a fixed chain; for example "3" gives "account" and "5" gives "sch_dc".
     * Any other code, null included, leaves type as it was, which is null on a new object. Null
     * does not throw because each literal is the receiver of equals.
     */
    public void setType(String typeCode) {
        if ("3".equals(typeCode))
            this.type = "account";
        else if ("6".equals(typeCode))
            this.type = "dc";
        else if ("4".equals(typeCode))
            this.type = "sch";
        else if ("5".equals(typeCode))
            this.type = "sch_dc";
        else if ("1".equals(typeCode))
            this.type = "coin";
        else if ("2".equals(typeCode))
            this.type = "equip";
    }

    public String getType() {
        return type;
    }
}
