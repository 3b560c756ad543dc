/*
 * Exposes only the game password plus the inherited msg. There is no setter, so Gson fills the
 * field.
 */
package cn.fendedex.assistant.http.vo.model.order;

import cn.fendedex.assistant.http.base.BaseModel;

/**
 * 订单的游戏账号信息
 */
public class GameAccountModel extends BaseModel {
	private String game_password;

	public String getGame_password() {
		return game_password;
	}
}
