/*
 * Describes one icon entry on the home page: the icon address, a numeric type (100 means a web
 * page), a display name, a target link and a corner tip. The constructor fills everything except
 * the tip.
 */
package cn.fendedex.assistant.entity.homepage;

/**
 * 首页图标入口
 */
public class EnterType {
    private String img_url; // 图标地址
    private int type; // 入口类型, 100 为网页
    private String type_name; // 入口名称
    private String link; // 跳转链接
    /**
     * The constructor leaves this null, and getTip returns it as stored.
     */
    private String tip; // 角标提示

    public EnterType(String img_url, int type, String type_name, String link) {
        this.img_url = img_url;
        this.type = type;
        this.type_name = type_name;
        this.link = link;
    }

    public String getImg_url() {
        return img_url;
    }

    public int getType() {
        return type;
    }

    public String getType_name() {
        return type_name;
    }

    public String getLink() {
        return link;
    }

    public String getTip() {
        return tip;
    }
}
