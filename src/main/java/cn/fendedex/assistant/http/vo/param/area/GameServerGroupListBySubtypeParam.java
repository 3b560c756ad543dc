/*
 * Request parameters holding a game_id and product_subtype_id string pair on top of BaseParam.
 * Both are null until set, and neither is checked here.
 */
package cn.fendedex.assistant.http.vo.param.area;

import cn.fendedex.assistant.http.base.BaseParam;

public class GameServerGroupListBySubtypeParam extends BaseParam {
    private String game_id;
    private String product_subtype_id;// 子类id

    public String getGame_id() {
        return game_id;
    }

    public void setGame_id(String game_id) {
        this.game_id = game_id;
    }

    public String getProduct_subtype_id() {
        return product_subtype_id;
    }

    public void setProduct_subtype_id(String product_subtype_id) {
        this.product_subtype_id = product_subtype_id;
    }
}
