/*
 * A public-field record for one whitelist entry, matched by channel id, game id and package name.
 * isHaveCoin starts as false.
 */
package cn.fendedex.assistant.entity.game;

/**
 * 支付游戏白名单匹配类
 */
public class GameWhite {
    public String channelId;
    public String gameId;
    public String packageName;

    public String gameName;
    public String gameImageUrl;
    public boolean isHaveCoin = false;
}
