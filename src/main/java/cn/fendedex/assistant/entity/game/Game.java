/*
 * A serializable bean for one game: its id, name, picture URL, discount string, six per-category
 * product counts and two letter strings. The picture URL and letter getters replace missing values
 * with "", so callers can use them without null checks. The id, name and discount getters may
 * return null. Every count is an int that reads 0 until it is set.
 */
package cn.fendedex.assistant.entity.game;

import android.text.TextUtils;

import java.io.Serializable;

public class Game implements Serializable {

	private String game_id;
	private String game_name;

	/**
	 * The discount is kept as a String, not a number, so any parsing is left to the caller.
	 */
	private String discount; // 非自营的有折扣
	private String game_pic_url;
	private int sc_product_count;// 卡密数量
	private int dc_product_count;// 点卡数量
	private int sd_product_count;// 水电数量

	private int coin_product_count; // 游戏币数量

	private int equip_product_count; // 装备数量

	private int account_product_count; // 账号数量

	private String letters;
	private String first_letters;

	public int getCoin_product_count() {
		return coin_product_count;
	}

	public void setCoin_product_count(int coin_product_count) {
		this.coin_product_count = coin_product_count;
	}

	/**
	 * This returns null when the discount is unset, unlike the getters that default to "".
	 */
	public String getDiscount() {
		return discount;
	}

	public void setDiscount(String discount) {
		this.discount = discount;
	}

	public int getSc_product_count() {
		return sc_product_count;
	}

	public void setSc_product_count(int sc_product_count) {
		this.sc_product_count = sc_product_count;
	}

	public int getDc_product_count() {
		return dc_product_count;
	}

	public void setDc_product_count(int dc_product_count) {
		this.dc_product_count = dc_product_count;
	}

	public int getSd_product_count() {
		return sd_product_count;
	}

	public void setSd_product_count(int sd_product_count) {
		this.sd_product_count = sd_product_count;
	}

	public int getEquip_product_count() {
		return equip_product_count;
	}

	public void setEquip_product_count(int equip_product_count) {
		this.equip_product_count = equip_product_count;
	}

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

	public String getGame_pic_url() {
		// A null URL becomes "". An empty string passes through unchanged.
		return game_pic_url == null ? "" : game_pic_url;
	}

	public void setGame_pic_url(String game_pic_url) {
		this.game_pic_url = game_pic_url;
	}

	public int getAccount_product_count() {
		return account_product_count;
	}

	public void setAccount_product_count(int account_product_count) {
		this.account_product_count = account_product_count;
	}

	public String getLetters() {
		// TextUtils.isEmpty is true for both null and "", so either one yields "". Any other value
		// is returned as stored.
		return !TextUtils.isEmpty(letters) ? letters : "";
	}

	public String getFirst_letters() {
		return !TextUtils.isEmpty(first_letters) ? first_letters : "";
	}

	public void setLetters(String letters) {
		this.letters = letters;
	}

	public void setFirst_letters(String first_letters) {
		this.first_letters = first_letters;
	}

}
