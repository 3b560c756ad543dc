/*
 * Requests the text link for a game package at one tag position. id stays 0 until a previously
 * received FvTxtLinkModel id is set.
 */
package cn.fendedex.assistant.http.vo.param.other;

import cn.fendedex.assistant.http.base.BaseParam;

/**
 * 按游戏包名取悬浮窗消息
 */
public class FvTxtLinkByPackageNameParam extends BaseParam {
    private int id; // 上次收到的消息id
    private String package_name;
    private String game_id;
    private String tag; // 位置标签

    public void setId(int id) {
        this.id = id;
    }

    public void setPackage_name(String package_name) {
        this.package_name = package_name;
    }

    public void setGame_id(String game_id) {
        this.game_id = game_id;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
