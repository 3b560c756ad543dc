/*
 * Read-only row for a game the user bought first-charge items for. CancelOrderRequest builds a
 * list of these from data.game_list.
 */
package cn.fendedex.assistant.http.vo.model.order;

/**
 * 用户历史首充、首充代充过的游戏
 */
public class GetUserSdScGameInfoModel {
	private String game_id;
	private String game_name;
	private String game_icon;
	private String channel_name;
	/**
	 * A double, read as sent, with no rounding here.
	 */
	private double discount; // 用户最后一次的折扣

	public String getGame_id() {
		return game_id;
	}

	public String getGame_name() {
		return game_name;
	}

	public String getGame_icon() {
		return game_icon;
	}

	public String getChannel_name() {
		return channel_name;
	}

	public double getDiscount() {
		return discount;
	}
}
