/*
 * Holds everything needed to publish a new product: owner uid, game and server, title,
 * description, type and subtype, price, expiry, account name and password, contact mobile and QQ,
 * images, an SMS verification code with its type, filters, validity days, trade mode, and two
 * CoinRemoteDataBean lists for item attributes and account information. Every field is a private
 * property behind a plain getter and setter, with no checks, conversions or copies. Ints default
 * to 0 and every other field to null until set, so a caller must fill each value it expects to
 * send.
 */
package cn.fendedex.assistant.http.vo.param.product;

import cn.fendedex.assistant.entity.product.ProductListFilter;
import cn.fendedex.assistant.http.base.BaseParam;
import cn.fendedex.assistant.http.vo.param.coin.CoinRemoteDataBean;

import java.util.List;

public class ProductPublishParam extends BaseParam {

    /**
     * uid is an int, so an unset owner reads as 0 rather than null.
     */
    private int uid;

    private int vcode_type;//验证码类型

    /**
     * game_id and server_id are plain Strings; nothing here ties the server to the game.
     */
    private String game_id;

    private String server_id;

    /**
     * Held as text; no date parsing or format check happens here.
     */
    private String expire_time;

    private String product_title;

    private String product_info;

    private String product_type_id;

    private String product_subtype_id;

    /**
     * The price is held as a String, so "10", "10.00" or even a non-number are all accepted
     * unchanged.
     */
    private String product_price;

    /**
     * The account name lives in game_account here.
     */
    private String game_account;

    /**
     * Kept and returned exactly as set; no transformation is applied.
     */
    private String game_account_passwd;

    /**
     * Contact mobile and QQ are free text with no format check.
     */
    private String mobile;

    private String qq;

    /**
     * Stored by reference; later changes to the caller's list are visible here.
     */
    private List<String> image_list;

    /**
     * The SMS code travels as a String together with vcode_type; the two are set independently,
     * and nothing checks that they match.
     */
    private String sms_vcode;

    private String user_cmd;

    /**
     * List of ProductListFilter entries kept by reference, null until set.
     */
    private List<ProductListFilter> filter_list;

    /**
     * A plain int; 0 until set, with no bounds applied.
     */
    private int validity_day;

    /**
     * An int code passed through unchanged; 0 if never set.
     */
    private int trade_mode;

    /**
     * 装备属性
     */
    private List<CoinRemoteDataBean> product_attrs;

    /**
     * 账号信息
     */
    private List<CoinRemoteDataBean> seller_attrs;

    /**
     * Returns the code given to setVcode_type, or 0 if it was never set.
     */
    public int getVcode_type() {
        return vcode_type;
    }

    public void setVcode_type(int vcode_type) {
        this.vcode_type = vcode_type;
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

    public String getExpire_time() {
        return expire_time;
    }

    public void setExpire_time(String expire_time) {
        this.expire_time = expire_time;
    }

    public String getProduct_title() {
        return product_title;
    }

    public void setProduct_title(String product_title) {
        this.product_title = product_title;
    }

    public String getProduct_info() {
        return product_info;
    }

    public void setProduct_info(String product_info) {
        this.product_info = product_info;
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

    public String getProduct_price() {
        return product_price;
    }

    public void setProduct_price(String product_price) {
        this.product_price = product_price;
    }

    public String getGame_account() {
        return game_account;
    }

    public void setGame_account(String game_account) {
        this.game_account = game_account;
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

    public List<String> getImage_list() {
        return image_list;
    }

    public void setImage_list(List<String> image_list) {
        this.image_list = image_list;
    }

    public String getSms_vcode() {
        return sms_vcode;
    }

    public void setSms_vcode(String sms_vcode) {
        this.sms_vcode = sms_vcode;
    }

    public String getUser_cmd() {
        return user_cmd;
    }

    public void setUser_cmd(String user_cmd) {
        this.user_cmd = user_cmd;
    }

    public List<ProductListFilter> getFilter_list() {
        return filter_list;
    }

    public void setFilter_list(List<ProductListFilter> filter_list) {
        this.filter_list = filter_list;
    }

    public int getValidity_day() {
        return validity_day;
    }

    public void setValidity_day(int validity_day) {
        this.validity_day = validity_day;
    }

    public int getTrade_mode() {
        return trade_mode;
    }

    public void setTrade_mode(int trade_mode) {
        this.trade_mode = trade_mode;
    }

    public List<CoinRemoteDataBean> getProduct_attrs() {
        return product_attrs;
    }

    public void setProduct_attrs(List<CoinRemoteDataBean> product_attrs) {
        this.product_attrs = product_attrs;
    }

    public List<CoinRemoteDataBean> getSeller_attrs() {
        return seller_attrs;
    }

    public void setSeller_attrs(List<CoinRemoteDataBean> seller_attrs) {
        this.seller_attrs = seller_attrs;
    }
}
