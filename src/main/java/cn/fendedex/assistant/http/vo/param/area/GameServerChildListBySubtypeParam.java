/*
 * Request parameters for a server child list: game_id, product_subtype_id and server_group_id
 * strings on top of BaseParam. It has the same first two fields as
 * GameServerGroupListBySubtypeParam plus the group id.
 */
package cn.fendedex.assistant.http.vo.param.area;

import cn.fendedex.assistant.http.base.BaseParam;

public class GameServerChildListBySubtypeParam extends BaseParam {
    private String game_id;
    private String product_subtype_id;
    /**
     * Null until set, and nothing here checks any of the three values.
     */
    private String server_group_id;// 区服id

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

    public String getServer_group_id() {
        return server_group_id;
    }

    public void setServer_group_id(String server_group_id) {
        this.server_group_id = server_group_id;
    }
}
