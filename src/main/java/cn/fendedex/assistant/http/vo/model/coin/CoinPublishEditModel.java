/*
 * Holds every field of one coin listing being published or edited, as plain properties with
 * getters and setters and no logic. The nested attrs field carries the sell and product attribute
 * lists as a CoinEditRemoteModel. Values are stored exactly as given: nothing validates ranges,
 * formats or required fields, so the ints read 0, the price reads 0.0 and the strings read null
 * until set.
 */
package cn.fendedex.assistant.http.vo.model.coin;

public class CoinPublishEditModel {

    /**
     * getAttrs returns this same object, so edits made to its lists through the getter change this
     * model too.
     */
    private CoinEditRemoteModel attrs;
    /**
     * The server, game and product identifiers are strings, unlike the int uid; nothing here
     * converts between the two forms.
     */
    private String server_group_id;
    private int uid;
    private String game_id;
    private String server_id;
    private String product_type_id;
    private String product_subtype_id;
    private String product_subtype_name;
    private String product_title;
    /**
     * A double, so prices carry binary floating point rounding; 19.9, for instance, has no exact
     * double value.
     */
    private double product_price;
    /**
     * product_count and coin_count are two separate counts with no link enforced between them;
     * neither is checked for zero or negative values.
     */
    private int product_count;
    private int coin_count;
    private String game_account_name;
    /**
     * Kept as a plain string and returned unchanged by its getter; nothing here masks or encodes
     * it.
     */
    private String game_account_passwd;
    private String game_safe_lock;
    private String game_user_level;
    /**
     * A count of days that defaults to 0; any int is accepted.
     */
    private int validity_day;
    /**
     * mobile and qq are strings, so leading zeros and long digit runs survive, which an int would
     * lose.
     */
    private String mobile;
    private String qq;
    /**
     * channel_id and channel_name, like server_id and server_name, are separate fields that
     * nothing keeps consistent with each other.
     */
    private String channel_id;
    private String channel_name;
    private String server_name;
    /**
     * A bare int with no named values here; it defaults to 0.
     */
    private int trade_mode;
    /**
     * An opaque string that is passed through unchanged.
     */
    private String user_cmd;
    private String package_code;
    private String game_role_name;
    /**
     * A free-form string; no format is enforced.
     */
    private String seller_online_time;


    public CoinEditRemoteModel getAttrs() {
        return attrs;
    }

    public String getPackage_code() {
        return package_code;
    }

    public void setAttrs(CoinEditRemoteModel attrs) {
        this.attrs = attrs;
    }

    public String getServer_group_id() {
        return server_group_id;
    }

    public void setServer_group_id(String server_group_id) {
        this.server_group_id = server_group_id;
    }

    /**
     * One of two setters for game_account_name. setGame_acount_name below writes the same field,
     * so whichever runs last decides the value.
     */
    public void setGame_account_name(String game_account_name) {
        this.game_account_name = game_account_name;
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

    public String getProduct_subtype_name() {
        return product_subtype_name;
    }

    public void setProduct_subtype_name(String product_subtype_name) {
        this.product_subtype_name = product_subtype_name;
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

    /**
     * Accepts any double, including negative values, NaN and infinity.
     */
    public void setProduct_price(double product_price) {
        this.product_price = product_price;
    }

    public int getProduct_count() {
        return product_count;
    }

    public void setProduct_count(int product_count) {
        this.product_count = product_count;
    }

    public int getCoin_count() {
        return coin_count;
    }

    public void setCoin_count(int coin_count) {
        this.coin_count = coin_count;
    }

    public String getGame_account_name() {
        return game_account_name;
    }

    /**
     * Has the same effect as setGame_account_name despite the different spelling; both assign
     * game_account_name.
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

    public String getGame_safe_lock() {
        return game_safe_lock;
    }

    public void setGame_safe_lock(String game_safe_lock) {
        this.game_safe_lock = game_safe_lock;
    }

    public String getGame_user_level() {
        return game_user_level;
    }

    public void setGame_user_level(String game_user_level) {
        this.game_user_level = game_user_level;
    }

    public int getValidity_day() {
        return validity_day;
    }

    public void setValidity_day(int validity_day) {
        this.validity_day = validity_day;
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

    public String getChannel_name() {
        return channel_name;
    }

    public void setChannel_name(String channel_name) {
        this.channel_name = channel_name;
    }

    public String getServer_name() {
        return server_name;
    }

    public void setServer_name(String server_name) {
        this.server_name = server_name;
    }

    public int getTrade_mode() {
        return trade_mode;
    }

    public void setTrade_mode(int trade_mode) {
        this.trade_mode = trade_mode;
    }

    public String getUser_cmd() {
        return user_cmd;
    }

    public void setUser_cmd(String user_cmd) {
        this.user_cmd = user_cmd;
    }

    public String getSeller_online_time() {
        return seller_online_time;
    }

    public void setSeller_online_time(String seller_online_time) {
        this.seller_online_time = seller_online_time;
    }
}
