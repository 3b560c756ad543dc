/*
 * Pairs an installed game, known by id, package and app name, with counts and discounts that the
 * server reports for it. All fields are mutable through setters. Counts and discounts stay 0 until
 * they are set.
 */
package cn.fendedex.assistant.entity.game;

/**
 * 本机已安装的游戏, 附带服务端返回的统计信息
 */
public class GameInfo {
    private String gameId;
    private String packageName;
    private String appName;
    /**
     * This is a local file path for the icon, unlike activitie_icon, which is the activity's icon.
     */
    private String img; // 本地图标路径
    private int account_total_count; // 账号数量
    private String activitie_icon; // 活动图标
    private String activitie_type_name; // 活动类型名称
    /**
     * Held as a double, so a discount is a binary floating-point number rather than an exact
     * decimal.
     */
    private double rech_highest_discount; // 首充最低折扣
    private double sd_highest_discount; // 代充最低折扣
    private int sd_total_count; // 代充数量
    /**
     * An int count, 0 until the server value is set.
     */
    private int gift_total_count; // 礼包数量

    /**
     * The id ties the installed package to the server's game data.
     */
    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    /**
     * The underscore names match the fields, not the usual bean style, so code that finds
     * accessors by name must use these forms.
     */
    public int getAccount_total_count() {
        return account_total_count;
    }

    public void setAccount_total_count(int account_total_count) {
        this.account_total_count = account_total_count;
    }

    public String getActivitie_icon() {
        return activitie_icon;
    }

    public void setActivitie_icon(String activitie_icon) {
        this.activitie_icon = activitie_icon;
    }

    public void setActivitie_type_name(String activitie_type_name) {
        this.activitie_type_name = activitie_type_name;
    }

    public double getRech_highest_discount() {
        return rech_highest_discount;
    }

    public void setRech_highest_discount(double rech_highest_discount) {
        this.rech_highest_discount = rech_highest_discount;
    }

    public void setSd_highest_discount(double sd_highest_discount) {
        this.sd_highest_discount = sd_highest_discount;
    }

    public void setSd_total_count(int sd_total_count) {
        this.sd_total_count = sd_total_count;
    }

    public int getGift_total_count() {
        return gift_total_count;
    }

    public void setGift_total_count(int gift_total_count) {
        this.gift_total_count = gift_total_count;
    }
}
