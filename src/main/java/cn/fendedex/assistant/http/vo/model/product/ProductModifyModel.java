/*
 * Reports whether a product edit succeeded, through a single ok flag.
 */
package cn.fendedex.assistant.http.vo.model.product;

import cn.fendedex.assistant.http.base.BaseModel;

/**
 * 商品编辑结果
 */
public class ProductModifyModel extends BaseModel {
    private boolean ok;

    public boolean isOk() {
        return ok;
    }
}
