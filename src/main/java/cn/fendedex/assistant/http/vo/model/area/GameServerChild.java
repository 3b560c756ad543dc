package cn.fendedex.assistant.http.vo.model.area;

/**
 * 游戏服务器(区服)
 */
public class GameServerChild {
    /**
     * Holds one game server's id and name as sent by the server, plus a selected flag used only on
     * the client. Gson fills fields by name, so selected stays false unless the list sets it.
     */
    private String server_id;
    private String server_name;
    private boolean selected; // 列表中是否选中

    public String getServer_id() {
        return server_id;
    }

    public void setServer_id(String server_id) {
        this.server_id = server_id;
    }

    public String getServer_name() {
        return server_name;
    }

    public void setServer_name(String server_name) {
        this.server_name = server_name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
