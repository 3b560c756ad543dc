/*
 * Holds a flat list of GameWithSubtype entries on top of BaseModel, stored and returned by
 * reference with no copy or null handling.
 */
package cn.fendedex.assistant.http.vo.model.game;

import cn.fendedex.assistant.entity.game.GameWithSubtype;
import cn.fendedex.assistant.http.base.BaseModel;

import java.util.List;

/**
 * 带商品售卖类型的游戏列表
 */
public class GetGamesWithSubtypeModel extends BaseModel {
    private List<GameWithSubtype> game_list;

    public List<GameWithSubtype> getGame_list() {
        return game_list;
    }

    public void setGame_list(List<GameWithSubtype> game_list) {
        this.game_list = game_list;
    }
}
