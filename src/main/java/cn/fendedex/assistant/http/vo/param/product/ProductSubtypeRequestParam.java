/*
 * Carries a game id, a seller uid, a category key and a package code for a product subtype
 * request. The category arrives as a numeric code and setType turns it into a text key.
 */
package cn.fendedex.assistant.http.vo.param.product;

import cn.fendedex.assistant.http.base.BaseParam;

public class ProductSubtypeRequestParam extends BaseParam {

	private String game_id;

	/**
	 * Starts at -1 rather than the int default of 0, so an unset seller stays distinct from uid 0.
	 */
	private int seller_uid = -1;

	private String type;

	/*
	 * 渠道号
	 */
	private String package_code;

	public String getPackage_code() {
		return package_code;
	}

	public void setPackage_code(String package_code) {
		this.package_code = package_code;
	}

	public String getGame_id() {
		return game_id;
	}

	public void setGame_id(String game_id) {
		this.game_id = game_id;
	}

	public int getSeller_uid() {
		return seller_uid;
	}

	public void setSeller_uid(int seller_uid) {
		this.seller_uid = seller_uid;
	}

	public String getType() {
		return type;
	}

	/**
	 * Translates the code; for example "1" gives "coin" and "6" gives "dc". An unknown code leaves
	 * type unchanged, which is null on a new object. Because equals is called on typeCode, a null
	 * code throws NullPointerException.
	 */
	public void setType(String typeCode) {
		if (typeCode.equals("3"))
			this.type = "account";
		else if (typeCode.equals("6"))
			this.type = "dc";
		else if (typeCode.equals("4"))
			this.type = "sch";
		else if (typeCode.equals("5"))
			this.type = "sch_dc";
		else if (typeCode.equals("1"))
			this.type = "coin";
		else if (typeCode.equals("2"))
			this.type = "equip";
	}
}
