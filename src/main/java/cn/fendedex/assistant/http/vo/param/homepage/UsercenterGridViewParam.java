/*
 * Describes one cell of the user-center grid. The id, icon and label are fixed by the constructor;
 * the badge count, visibility and share marker can change later. There is no no-arg constructor,
 * so each cell must be built with all three fixed values.
 */
package cn.fendedex.assistant.http.vo.param.homepage;

import cn.fendedex.assistant.http.base.BaseParam;

/**
 * 用户中心九宫格的一项
 */
public class UsercenterGridViewParam extends BaseParam {
    private int id; // 见 UsercenterGridConfig 的常量
    private int icon; // 图标资源
    private String name;
    private int count; // 角标数字, 0 不显示
    /**
     * Starts true, so a new cell is visible until setShown(false) is called.
     */
    private boolean shown = true; // 是否在格子中显示
    private boolean can_share_order; // 是否显示分享标记

    public UsercenterGridViewParam(int id, int icon, String name) {
        this.id = id;
        this.icon = icon;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public int getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public boolean isShown() {
        return shown;
    }

    public void setShown(boolean shown) {
        this.shown = shown;
    }

    public boolean isCan_share_order() {
        return can_share_order;
    }

    public void setCan_share_order(boolean can_share_order) {
        this.can_share_order = can_share_order;
    }
}
