/*
 * Integer codes for product trade modes. The values run from 1 to 24 without gaps, then skip 25
 * and continue at 26. A separate value, 120, sits well outside that range. The families named in
 * the constants are C2C, self-operated, merchant-shop and guarantee ("DANBAO") trades, alongside
 * card-secret, utility and point-card trades. Code that switches on trade mode sees the guarantee
 * variants for account, coin and equip as 21, 24 and 26, not as consecutive numbers.
 */
package cn.fendedex.assistant.entity.constant;

/**
 * 商品交易方式
 *
 */
public class ProductTradeModeConst {
	
	/**
	 * API提货
	 */
	
	public static final int TRADE_API = 1;

    /**
     * C2C游戏币
     */

    public static final int TRADE_C2C_COIN = 2;
    /**
     * C2C装备道具
     */

    public static final int TRADE_C2C_EQUIP = 3;
    /**
     * C2C游戏帐号
     */

    public static final int TRADE_C2C_ACCOUNT = 4;
    /**
     * IOS8868账号
     */

    public static final int TRADE_IOS_8868 = 5;
    /**
     * 卡密
     */

    public static final int TRADE_SC = 6;
    /**
     * 水电
     */

    public static final int TRADE_SD = 7;
    /**
     * 点卡
     */

    public static final int TRADE_DC = 8;
    /**
     * 话费卡密
     */

    public static final int TRADE_MC_SC = 9;
    /**
     * 话费水电
     */

    public static final int TRADE_MC_SD = 10;
    /**
     * TY代充
     */

    public static final int TRADE_TY = 11;
    /**
     * HY代充
     */

    public static final int TRADE_HY = 12;
    /**
     * 自营游戏币
     */

    public static final int TRADE_SELF_SUPPORT_COIN = 13;
    /**
     * 自营装备道具
     */

    public static final int TRADE_SELF_SUPPORT_EQUIP = 14;
    /**
     * 自营游戏帐号
     */

    public static final int TRADE_SELF_SUPPORT_ACCOUNT = 15;
    /**
     * 1771担保交易
     */

    public static final int TRADE_1771 = 16;
    /**
     * ios7881交易
     */

    public static final int TRADE_IOS_7881 = 17;
    /**
     * 商家入驻商品 游戏币交易
     */

    public static final int TRADE_MERCHANT_SHOP_COIN = 18;
    /**
     * 商家入驻商品 卡密交易
     */

    public static final int TRADE_MERCHANT_SHOP_SC = 19;
    /**
     * 商家入驻商品 水电交易
     */

    public static final int TRADE_MERCHANT_SHOP_SD = 20;
    /**
     * C2C 账号担保模式
     */
    public static final int TRADE_DANBAO_ACCOUNT = 21;

    /**
     * C2C 卡密免费购买
     */
    public static final int TRADE_SC_FREE_BUY = 22;

    /**
     * 代购
     */
    public static final int TRADE_Daigou = 23;

    /**
     * C2C 账号担保模式 游戏币
     */
    public static final int TRADE_DANBAO_COIN = 24;

    /**
     * C2C 账号担保模式 装备
     */
    public static final int TRADE_DANBAO_EQUIP = 26;

    /**
     * This value stands apart from the 1 to 26 range. Its name marks it as the OLD
     * guarantee-account code, next to TRADE_DANBAO_ACCOUNT = 21.
     */
    public static final int TRADEMODE_GUARANTEE_ACCOUNT_OLD = 120;


}
