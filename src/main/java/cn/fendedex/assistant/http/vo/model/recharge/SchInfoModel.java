/*
 * Plain holder for one record's channel, game, product subtype and account details, with every
 * field public and no accessors, so callers read and write the fields directly.
 */
package cn.fendedex.assistant.http.vo.model.recharge;

/**
 * Extends nothing, so numeric fields default to 0, the flag to false and the strings to null.
 */
public class SchInfoModel {
    /**
     * 渠道id
     */
    public String channel_id;
    /**
     * 渠道名称
     */
    public String channel_name;
    /**
     * 商品游戏id
     */
    public String game_id;
    /**
     * 游戏名称
     */
    public String game_name;
    /**
     * 商品子类id
     */
    public String product_subtype_id;
    /**
     * 商品子类名称
     */
    public String product_subtype_name;
    /**
     * 是否为水猪账号商品
     */
    public boolean is_shuizhu_product;
    /**
     * 系统时间戳
     */
    public long timestamp;
    /**
     * 话费收取充值短信的账号
     */
    public String sc_account;
    /**
     * 账号的保管人
     */
    public int seller_uid;
}
