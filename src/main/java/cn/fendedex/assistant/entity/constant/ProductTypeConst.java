package cn.fendedex.assistant.entity.constant;

/**
 * 交易商品类型
 *
 */
public class ProductTypeConst {

	/**
	 * 游戏币
	 */
	public static final String COIN = "coin";
	
	/**
	 * 装备
	 */
	public static final String EQUIP = "equip";
	
	/**
	 * 账号
	 */
	public static final String ACCOUNT = "account";
	
	/**
	 * 点卡 话费内含的点卡
	 */
	public static final String DC = "dc";
	
	/**
	 * 水电  话费内含的水电
	 *
	 */
	public static final String SDC = "sch_dc";
	
	/**
	 * 卡密
	 */
	public static final String SC = "sch";
}
