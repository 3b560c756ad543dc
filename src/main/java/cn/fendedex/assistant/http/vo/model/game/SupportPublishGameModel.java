/*
 * Holds SupportPublishGame entries in lists under string keys, plus a separate list of strings in
 * ok_alphabet. Unlike AllGameModel it does not extend BaseModel and only implements Serializable.
 */
package cn.fendedex.assistant.http.vo.model.game;

import cn.fendedex.assistant.entity.game.SupportPublishGame;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class SupportPublishGameModel implements Serializable{
	/**
	 * Kept by reference; nothing here checks that the keys match the entries in ok_alphabet.
	 */
	private Map<String, List<SupportPublishGame>> game_list;
	private List<String> ok_alphabet;

	public List<String> getOk_alphabet() {
		return ok_alphabet;
	}

	public void setOk_alphabet(List<String> ok_alphabet) {
		this.ok_alphabet = ok_alphabet;
	}

	public Map<String, List<SupportPublishGame>> getGame_list() {
		return game_list;
	}

	public void setGame_list(Map<String, List<SupportPublishGame>> game_list) {
		this.game_list = game_list;
	}
}
