/*
 * Bundles a user uid, a seller uid and a list of game ids for a home-page game-info request.
 */
package cn.fendedex.assistant.http.vo.param.client;

import cn.fendedex.assistant.http.base.BaseParam;

import java.util.List;

public class HomePageGameInfoParam extends BaseParam {

    private int uid;
    /**
     * Starts at -1 rather than 0, so a request built without calling setSeller_uid carries -1.
     */
    private int seller_uid = -1;
    private List<String> game_id_list;


    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public int getSeller_uid() {
        return seller_uid;
    }

    public void setSeller_uid(int seller_uid) {
        this.seller_uid = seller_uid;
    }

    public List<String> getGame_id_list() {
        return game_id_list;
    }

    public void setGame_id_list(List<String> game_id_list) {
        this.game_id_list = game_id_list;
    }
}
