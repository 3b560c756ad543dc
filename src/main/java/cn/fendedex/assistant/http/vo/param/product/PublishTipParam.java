/*
 * Carries a game id and an int trade mode for a publish tip request; trade_mode reads 0 and
 * game_id null until set.
 */
package cn.fendedex.assistant.http.vo.param.product;

import cn.fendedex.assistant.http.base.BaseParam;

public class PublishTipParam extends BaseParam {

	private String game_id;
	private int trade_mode;

	public int getTrade_mode() {
		return trade_mode;
	}

	public void setTrade_mode(int trade_mode) {
		this.trade_mode = trade_mode;
	}

	public String getGame_id() {
		return game_id;
	}

	public void setGame_id(String game_id) {
		this.game_id = game_id;
	}
}
