/*
 * Holds one server group's id and name plus a selected flag used only on the client. Because it is
 * Serializable, the selected flag is kept along with the other fields when an instance is
 * serialized.
 */
package cn.fendedex.assistant.http.vo.model.area;

import java.io.Serializable;

/**
 * 游戏区群
 */
public class GameServerGroup implements Serializable {
    private String group_id;
    private String group_name;
    private boolean selected; // 列表中是否选中

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public String getGroup_name() {
        return group_name;
    }

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
