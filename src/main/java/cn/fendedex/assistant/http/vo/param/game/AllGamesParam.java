/*
 * Carries a seller uid and a hot-game count for an all-games request.
 */
package cn.fendedex.assistant.http.vo.param.game;

import cn.fendedex.assistant.http.base.BaseParam;

public class AllGamesParam extends BaseParam {

    /**
     * Starts at -1 rather than 0, so an unset seller uid goes out as -1, while hot_game_quantity
     * defaults to 0.
     */
    private int seller_uid=-1;
    private int hot_game_quantity;

    public int getSeller_uid() {
        return seller_uid;
    }

    public void setSeller_uid(int seller_uid) {
        this.seller_uid = seller_uid;
    }

    public int getHot_game_quantity() {
        return hot_game_quantity;
    }

    public void setHot_game_quantity(int hot_game_quantity) {
        this.hot_game_quantity = hot_game_quantity;
    }
}
