/*
 * Wraps a list of GameServerGroup entries. Because it is Serializable, serializing it succeeds
 * only when that list and every element in it can be serialized too.
 */
package cn.fendedex.assistant.http.vo.model.area;

import java.io.Serializable;
import java.util.List;

public class GameServerGroupListModel implements Serializable{

    private List<GameServerGroup> group_list;

    public List<GameServerGroup> getGroup_list() {
        return group_list;
    }

    public void setGroup_list(List<GameServerGroup> group_list) {
        this.group_list = group_list;
    }
}
