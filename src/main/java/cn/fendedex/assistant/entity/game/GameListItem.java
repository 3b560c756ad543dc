/*
 * A list row that is either a game item or a section header. The final type field, set from ITEM
 * (0) or SECTION (1), tells the two apart. The final text field is the row label and is what
 * toString returns. The remaining fields carry game data through setters. The getters for the
 * image URL and the pinyin fields turn missing values into "", while the other String getters may
 * return null.
 */
package cn.fendedex.assistant.entity.game;

import android.text.TextUtils;

public class GameListItem {
    /**
     * Type is fixed at construction. Only 0 and 1 are defined here, but the constructor accepts
     * any int without checking it.
     */
    public final int type;
    public final String text;



    public static final int ITEM = 0;
    public static final int SECTION = 1;

    /**
     * This discount is a double, while the discount field below is a String. The two are separate
     * values and neither is derived from the other.
     */
    private double user_sdc_discount;
    private String channel_name;
    private String gameId;
    private String gameName;
    private String pinYinName;  // 按名字排序用
    private String pinYinFirstName; // 显示首字母用

    private String imageUrl;
    /**
     * These two positions are public and never written inside this class. They stay 0 unless
     * outside code assigns them.
     */
    public int listPosition;
    public int sectionPosition;


    private int accountSum;  // 该游戏下的商品数量

    private String discount; // 非自营的有折扣
    private int sc_product_count;// 卡密数量
    private int dc_product_count;// 点卡数量
    private int sd_product_count;// 水电数量
    /**
     * The three publish flags default to false. A mode therefore counts as unsupported until its
     * setter is called with true.
     */
    private boolean support_account_publish;
    private boolean support_coin_publish;
    private boolean support_equip_publish;
    private boolean mustSelectFirst; // 游戏币搜索用的，必须选择一个，否则无法进入搜索

    public String getChannel_name() {
        return channel_name;
    }

    public void setChannel_name(String channel_name) {
        this.channel_name = channel_name;
    }

    public double getUser_sdc_discount() {
        return user_sdc_discount;
    }

    public void setUser_sdc_discount(double user_sdc_discount) {
        this.user_sdc_discount = user_sdc_discount;
    }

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

    /**
     * Only type and text are set here. Every other field keeps its default (null, 0, 0.0 or false)
     * until its setter runs.
     */
    public GameListItem(int type, String text) {
        this.type = type;
        this.text = text;
    }

    /**
     * This returns the label unchanged, so a null text makes toString return null.
     */
    public String toString() {
        return text;
    }

    public String getImageUrl() {
        // A null image URL becomes "". An empty string passes through unchanged.
        return imageUrl == null ? "" : imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getAccountSum() {
        return accountSum;
    }

    public void setAccountSum(int accountSum) {
        this.accountSum = accountSum;
    }

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public String getGameName() {
        return gameName;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public void setPinYinName(String pinyinName) {
        this.pinYinName = pinyinName;
    }

    public String getPinYinName() {
        // Both null and "" yield "", so sorting on this value never meets null.
        return !TextUtils.isEmpty(pinYinName) ? pinYinName : "";
    }

    public String getPinYinFirstName() {
        // This follows the same rule as getPinYinName: null or empty gives "".
        return !TextUtils.isEmpty(pinYinFirstName) ? pinYinFirstName : "";
    }

    public void setPinYinFirstName(String pinYinFirstName) {
        this.pinYinFirstName = pinYinFirstName;
    }

    public boolean isSupport_account_publish() {
        return support_account_publish;
    }

    public void setSupport_account_publish(boolean support_account_publish) {
        this.support_account_publish = support_account_publish;
    }

    public boolean isSupport_coin_publish() {
        return support_coin_publish;
    }

    public void setSupport_coin_publish(boolean support_coin_publish) {
        this.support_coin_publish = support_coin_publish;
    }


    public boolean isSupport_equip_publish() {
        return support_equip_publish;
    }

    public void setSupport_equip_publish(boolean support_equip_publish) {
        this.support_equip_publish = support_equip_publish;
    }

    public boolean isMustSelectFirst() {
        return mustSelectFirst;
    }

    public void setMustSelectFirst(boolean mustSelectFirst) {
        this.mustSelectFirst = mustSelectFirst;
    }
}
