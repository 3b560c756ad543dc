/*
 * Wraps a list of MyProductInfoModel. The accessors are named getData and setData, so callers see
 * data while the stored field is product_list.
 */
package cn.fendedex.assistant.http.vo.model.product;

import cn.fendedex.assistant.http.base.BaseModel;

import java.util.List;

public class GoodsManagerModel extends BaseModel {

    private List<MyProductInfoModel> product_list;

    public List<MyProductInfoModel> getData() {
        return product_list;
    }

    public void setData(List<MyProductInfoModel> product_list) {
        this.product_list = product_list;
    }

}
