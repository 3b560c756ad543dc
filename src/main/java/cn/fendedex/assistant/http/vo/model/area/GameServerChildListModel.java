/*
 * Wraps one list of GameServerChild entries. The setter keeps the list reference it is given, and
 * the getter returns that reference, which is null until set.
 */
package cn.fendedex.assistant.http.vo.model.area;

import java.util.List;

public class GameServerChildListModel {

    private List<GameServerChild> server_list;

    public List<GameServerChild> getServer_list() {
        return server_list;
    }

    public void setServer_list(List<GameServerChild> server_list) {
        this.server_list = server_list;
    }
}
