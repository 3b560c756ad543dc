/*
 * Requests the server groups of one game, narrowed by client package and channel. All three values
 * are strings set through setters only.
 */
package cn.fendedex.assistant.http.vo.param.area;

import cn.fendedex.assistant.http.base.BaseParam;

/**
 * 按渠道取游戏的区群
 */
public class GameServerGroupListByChannelParam extends BaseParam {
    private String game_id;
    private String package_code; // 客户端包编码
    private String channel_id;

    public void setGame_id(String game_id) {
        this.game_id = game_id;
    }

    public void setPackage_code(String package_code) {
        this.package_code = package_code;
    }

    public void setChannel_id(String channel_id) {
        this.channel_id = channel_id;
    }
}
