/*
 * Collects everything needed to publish a listing: game, server, channel and product type ids,
 * account and contact details, price, count and coin amount, and two lists of CoinRemoteDataBean
 * attributes. It extends BaseParam and is marked Serializable. Each getter and setter returns or
 * stores its value unchanged, with no checks or conversions. The field game_account_name can be
 * reached through two accessor pairs.
 */
package cn.fendedex.assistant.http.vo.param.coin;

import cn.fendedex.assistant.http.base.BaseParam;

import java.io.Serializable;
import java.util.List;

//商品发布参数
public class CoinPublishParam extends BaseParam implements Serializable {

    //发送到服务器中的参数
    private String channel_id;
    private String product_id;
    private String game_account_name;
    /**
     * The number of validity days is an int with no range check, so it is 0 unless set.
     */
    private int validity_day;//有效期天数
    private String game_role_name;
    private String game_user_level;
    private String game_safe_lock;
    private String game_account_passwd;
    private String mobile;
    private String qq;
    private String product_type_id;
    private String server_id;//游戏区服
    private String game_id;
    private String product_subtype_id;
    /**
     * The seller's uid defaults to 0 here, unlike the seller_uid fields in the game params, which
     * start at -1.
     */
    private int uid;
    private String package_code;
    private String user_cmd;

    private String sms_vcode;//手机验证码
    private int trade_mode;//交易方式
    private String product_subtype_name;
    private String product_title;//产品标题
    /**
     * The price is a double, so a value such as 0.1 is held as the nearest binary double rather
     * than exactly one tenth.
     */
    private double product_price;//产品单价
    private int product_count;//产品数量
    /**
     * The coin amount is a long, so it can hold counts above the int limit of 2,147,483,647.
     */
    private long coin_count;//产品游戏币数
    private String channel_name;
    private String seller_online_time;//卖家在线时间

    /**
     * This list and seller_attrs share the element type CoinRemoteDataBean. Both start null, not
     * as empty lists, until their setters are called.
     */
    private List<CoinRemoteDataBean> product_attrs;

    private List<CoinRemoteDataBean> seller_attrs;

    public String getSms_vcode() {
        return sms_vcode;
    }

    public void setSms_vcode(String sms_vcode) {
        this.sms_vcode = sms_vcode;
    }

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public String getGame_account_name() {
        return game_account_name;
    }

    public void setGame_account_name(String game_account_name) {
        this.game_account_name = game_account_name;
    }

    public int getValidity_day() {
        return validity_day;
    }

    public void setValidity_day(int validity_day) {
        this.validity_day = validity_day;
    }

    public String getChannel_id() {
        return channel_id;
    }

    public void setChannel_id(String channel_id) {
        this.channel_id = channel_id;
    }

    public String getGame_role_name() {
        return game_role_name;
    }

    public void setGame_role_name(String game_role_name) {
        this.game_role_name = game_role_name;
    }

    public String getGame_user_level() {
        return game_user_level;
    }

    public void setGame_user_level(String game_user_level) {
        this.game_user_level = game_user_level;
    }

    public String getGame_safe_lock() {
        return game_safe_lock;
    }

    public void setGame_safe_lock(String game_safe_lock) {
        this.game_safe_lock = game_safe_lock;
    }

    public String getProduct_subtype_name() {
        return product_subtype_name;
    }

    public void setProduct_subtype_name(String product_subtype_name) {
        this.product_subtype_name = product_subtype_name;
    }

    public String getPackage_code() {
        return package_code;
    }

    public void setPackage_code(String package_code) {
        this.package_code = package_code;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getGame_id() {
        return game_id;
    }

    public void setGame_id(String game_id) {
        this.game_id = game_id;
    }

    public String getServer_id() {
        return server_id;
    }

    public void setServer_id(String server_id) {
        this.server_id = server_id;
    }

    public String getProduct_type_id() {
        return product_type_id;
    }

    public void setProduct_type_id(String product_type_id) {
        this.product_type_id = product_type_id;
    }

    public String getProduct_subtype_id() {
        return product_subtype_id;
    }

    public void setProduct_subtype_id(String product_subtype_id) {
        this.product_subtype_id = product_subtype_id;
    }

    public String getProduct_title() {
        return product_title;
    }

    public void setProduct_title(String product_title) {
        this.product_title = product_title;
    }

    public double getProduct_price() {
        return product_price;
    }

    public void setProduct_price(double product_price) {
        this.product_price = product_price;
    }

    public int getProduct_count() {
        return product_count;
    }

    public void setProduct_count(int product_count) {
        this.product_count = product_count;
    }

    public long getCoin_count() {
        return coin_count;
    }

    public void setCoin_count(long coin_count) {
        this.coin_count = coin_count;
    }

    /**
     * This is a second getter for game_account_name, spelled with a single c. It returns the same
     * field as getGame_account_name, so a value stored through either setter is read back by both
     * getters.
     */
    public String getGame_acount_name() {
        return game_account_name;
    }

    /**
     * This writes the same field as setGame_account_name, so whichever of the two setters runs
     * last decides the stored name.
     */
    public void setGame_acount_name(String game_account_name) {
        this.game_account_name = game_account_name;
    }

    public String getGame_account_passwd() {
        return game_account_passwd;
    }

    public void setGame_account_passwd(String game_account_passwd) {
        this.game_account_passwd = game_account_passwd;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public List<CoinRemoteDataBean> getProduct_attrs() {
        return product_attrs;
    }

    /**
     * Keeps the passed list reference itself, so later changes to the caller's list show up in
     * this object.
     */
    public void setProduct_attrs(List<CoinRemoteDataBean> product_attrs) {
        this.product_attrs = product_attrs;
    }

    public List<CoinRemoteDataBean> getSeller_attrs() {
        return seller_attrs;
    }

    public void setSeller_attrs(List<CoinRemoteDataBean> seller_attrs) {
        this.seller_attrs = seller_attrs;
    }


    public String getChannel_name() {
        return channel_name;
    }

    public void setChannel_name(String channel_name) {
        this.channel_name = channel_name;
    }

    public int getTrade_mode() {
        return trade_mode;
    }

    public void setTrade_mode(int trade_mode) {
        this.trade_mode = trade_mode;
    }

    public String getSeller_online_time() {
        return seller_online_time;
    }

    public void setSeller_online_time(String seller_online_time) {
        this.seller_online_time = seller_online_time;
    }

    public String getUser_cmd() {
        return user_cmd;
    }

    public void setUser_cmd(String user_cmd) {
        this.user_cmd = user_cmd;
    }
}
