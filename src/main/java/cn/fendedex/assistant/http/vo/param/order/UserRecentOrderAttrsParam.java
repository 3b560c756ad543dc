/*
 * Requests the user's latest orders in one game and product subtype, keyed by uid. All three
 * values are write-only.
 */
package cn.fendedex.assistant.http.vo.param.order;

import cn.fendedex.assistant.http.base.BaseParam;

/**
 * 取用户在该商品类型下最近的订单
 */
public class UserRecentOrderAttrsParam extends BaseParam {
    private int uid;
    private String game_id;
    private String product_subtype_id;

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setGame_id(String game_id) {
        this.game_id = game_id;
    }

    public void setProduct_subtype_id(String product_subtype_id) {
        this.product_subtype_id = product_subtype_id;
    }
}
