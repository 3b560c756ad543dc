/*
 * Carries a game id and a product subtype id for a publish-filter request. Both are strings that
 * stay null until set.
 */
package cn.fendedex.assistant.http.vo.param.coin;

import cn.fendedex.assistant.http.base.BaseParam;

public class PublishFilterParam extends BaseParam{

    private String game_id;

    private String product_subtype_id;

    public String getProduct_subtype_id() {
        return product_subtype_id;
    }

    public void setProduct_subtype_id(String product_subtype_id) {
        this.product_subtype_id = product_subtype_id;
    }

    public String getGame_id() {
        return game_id;
    }

    public void setGame_id(String game_id) {
        this.game_id = game_id;
    }
}
