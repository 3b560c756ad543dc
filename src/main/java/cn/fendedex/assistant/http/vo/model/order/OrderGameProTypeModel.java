/*
 * Groups a user's successful orders by game. Each instance carries one game's id, name and icon,
 * plus the nested product types found under that game. Only the game fields have setters; ProType
 * exposes getters only.
 */
package cn.fendedex.assistant.http.vo.model.order;

import java.util.List;

/**
 * 成功订单按游戏分类: 一个游戏及其下的商品类型
 */
public class OrderGameProTypeModel {
	private String game_id; // "0" 表示全部游戏
	private String game_name;
	private String game_icon;
	private List<ProType> product_type_list; // 该游戏下的商品类型

	public String getGame_id() {
		return game_id;
	}

	public void setGame_id(String game_id) {
		this.game_id = game_id;
	}

	public String getGame_name() {
		return game_name;
	}

	public void setGame_name(String game_name) {
		this.game_name = game_name;
	}

	public String getGame_icon() {
		return game_icon;
	}

	public void setGame_icon(String game_icon) {
		this.game_icon = game_icon;
	}

	/**
	 * Returns the stored list itself, not a copy, so a caller that modifies it changes this model.
	 */
	public List<ProType> getProduct_type_list() {
		return product_type_list;
	}

	public void setProduct_type_list(List<ProType> product_type_list) {
		this.product_type_list = product_type_list;
	}

	/**
	 * 商品类型
	 */
	public static class ProType {
		private String product_type_id;
		private String product_type_name;

		public String getProduct_type_id() {
			return product_type_id;
		}

		public String getProduct_type_name() {
			return product_type_name;
		}
	}
}
