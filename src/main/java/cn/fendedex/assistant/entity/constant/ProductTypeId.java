/*
 * Product type ids stored as the strings "1" to "6", so they must be compared with equals. In this
 * numbering SC is "4", SDC is "5" and DC is "6".
 */
package cn.fendedex.assistant.entity.constant;

public class ProductTypeId {
    /**
     * 游戏币
     */
    public static final String COIN = "1";

    /**
     * 装备
     */
    public static final String EQUIP = "2";

    /**
     * 账号
     */
    public static final String ACCOUNT = "3";

    /**
     * 卡密
     */
    public static final String SC = "4";

    /**
     * 水电  话费内含的水电
     *
     */
    public static final String SDC = "5";

    /**
     * 点卡
     */
    public static final String DC = "6";

}
