/*
 * Wraps a single string game id for a game-info request, and the id is null until setGame_id is
 * called.
 */
package cn.fendedex.assistant.http.vo.param.game;

import cn.fendedex.assistant.http.base.BaseParam;

public class GameInfoParam extends BaseParam {

    private String game_id;

    public String getGame_id() {
        return game_id;
    }

    public void setGame_id(String game_id) {
        this.game_id = game_id;
    }
}
