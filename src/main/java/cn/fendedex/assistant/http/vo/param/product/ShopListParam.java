/*
 * Carries a game id, product type id and product subtype id, all as Strings, through plain getters
 * and setters. None of them is validated or derived, and each stays null until set.
 */
package cn.fendedex.assistant.http.vo.param.product;

import cn.fendedex.assistant.http.base.BaseParam;

/**
 * Trade商店
 */

public class ShopListParam extends BaseParam {

    /**
     * The three ids are set independently; nothing here checks that the subtype belongs to the
     * type or the type to the game.
     */
    private String game_id;
    private String product_type_id;
    private String product_subtype_id;

    public String getGame_id() {
        return game_id;
    }

    public void setGame_id(String game_id) {
        this.game_id = game_id;
    }

    public String getProduct_type_id() {
        return product_type_id;
    }

    public void setProduct_type_id(String product_type_id) {
        this.product_type_id = product_type_id;
    }

    public String getProduct_subtype_id() {
        return product_subtype_id;
    }

    public void setProduct_subtype_id(String product_subtype_id) {
        this.product_subtype_id = product_subtype_id;
    }
}
