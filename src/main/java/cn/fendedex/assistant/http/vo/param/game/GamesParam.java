/*
 * Carries a seller uid and a game count for a games request.
 */
package cn.fendedex.assistant.http.vo.param.game;

import cn.fendedex.assistant.http.base.BaseParam;

public class GamesParam extends BaseParam {

    /**
     * Defaults to -1 instead of 0 when setSeller_uid is not called, while quantity defaults to 0.
     */
    private int seller_uid=-1;

    private int quantity;//游戏个数

    public int getSeller_uid() {
        return seller_uid;
    }

    public void setSeller_uid(int seller_uid) {
        this.seller_uid = seller_uid;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }
}
