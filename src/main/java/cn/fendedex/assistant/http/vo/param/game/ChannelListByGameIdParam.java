/*
 * Holds a game id and a product type id as input for listing a game's channels. Both are strings
 * left null until set.
 */
package cn.fendedex.assistant.http.vo.param.game;

import cn.fendedex.assistant.http.base.BaseParam;

public class ChannelListByGameIdParam extends BaseParam {

    private String game_id;
    private String product_type_id;//商品类型ID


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
}
