/*
 * Wraps one list of ChannelItem entries; the setter keeps the caller's list reference and the
 * getter returns it unchanged, or null if never set.
 */
package cn.fendedex.assistant.http.vo.model.game;

import java.io.Serializable;
import java.util.List;

public class ChannelListModel implements Serializable{
    private List<ChannelItem> channel_list;

    public List<ChannelItem> getChannel_list() {
        return channel_list;
    }

    public void setChannel_list(List<ChannelItem> channel_list) {
        this.channel_list = channel_list;
    }
}
