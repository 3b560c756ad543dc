/*
 * Holds a list of RedPacketItemModel entries behind one accessor pair, without extending
 * BaseModel.
 */
package cn.fendedex.assistant.http.vo.model.redpacket;

import java.util.ArrayList;

public class RedPacketListModel {
    /**
     * Typed as ArrayList, so the setter accepts only that class or its subclasses.
     */
    private ArrayList<RedPacketItemModel> envelope_list;

    public ArrayList<RedPacketItemModel> getEnvelope_list() {
        return envelope_list;
    }

    public void setEnvelope_list(ArrayList<RedPacketItemModel> envelope_list) {
        this.envelope_list = envelope_list;
    }
}
