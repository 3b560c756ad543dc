/*
 * Describes one account the user holds for a game: the game's id, name and icon, the client
 * channel and server it belongs to, and the account itself. All fields are read-only through
 * getters.
 */
package cn.fendedex.assistant.http.vo.model.product;

/**
 * 我的首充号
 */
public class MyScModel {
    private String game_id;
    private String game_name;
    private String game_icon;
    private String channel_name; // 客户端(渠道)名称
    private String server_name;
    private String account; // 首充号账号

    public String getGame_id() {
        return game_id;
    }

    public String getGame_name() {
        return game_name;
    }

    public String getGame_icon() {
        return game_icon;
    }

    public String getChannel_name() {
        return channel_name;
    }

    public String getServer_name() {
        return server_name;
    }

    public String getAccount() {
        return account;
    }
}
