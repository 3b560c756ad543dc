/*
 * Carries a grouped game list: Game entries sit in lists under string keys in game_list, next to a
 * separate list of strings in ok_alphabet. It extends BaseModel and is marked Serializable.
 */
package cn.fendedex.assistant.http.vo.model.game;

import cn.fendedex.assistant.entity.game.Game;
import cn.fendedex.assistant.http.base.BaseModel;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class AllGameModel extends BaseModel implements Serializable{
    /**
     * The setter stores the caller's map as given and the getter returns that same map, so later
     * changes made through either reference show up here.
     */
    private Map<String, List<Game>> game_list;
    private List<String> ok_alphabet;

    public Map<String, List<Game>> getGame_list() {
        return game_list;
    }

    public void setGame_list(Map<String, List<Game>> game_list) {
        this.game_list = game_list;
    }

    public List<String> getOk_alphabet() {
        return ok_alphabet;
    }

    public void setOk_alphabet(List<String> ok_alphabet) {
        this.ok_alphabet = ok_alphabet;
    }
}
