/*
 * Requests a keyword search for servers within one game, channel and product subtype. It also
 * carries the user's uid, mobile and qq. Fields have setters only; unset strings stay null and uid
 * stays 0.
 */
package cn.fendedex.assistant.http.vo.param.area;

import cn.fendedex.assistant.http.base.BaseParam;

/**
 * 按关键字搜索服务器
 */
public class GameServerSearchParam extends BaseParam {
    private int uid;
    private String mobile;
    private String qq;
    private String game_id;
    private String channel_id;
    private String product_subtype_id;
    private String key; // 搜索关键字

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public void setGame_id(String game_id) {
        this.game_id = game_id;
    }

    public void setChannel_id(String channel_id) {
        this.channel_id = channel_id;
    }

    public void setProduct_subtype_id(String product_subtype_id) {
        this.product_subtype_id = product_subtype_id;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
