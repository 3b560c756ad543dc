/*
 * Wraps a list of MessageCenterModel entries; the accessors use the name MsgList while the field
 * itself is msg_list.
 */
package cn.fendedex.assistant.http.vo.model.message;

import java.util.List;

public class MessageCenterListModel {
	private List<MessageCenterModel> msg_list;

	public List<MessageCenterModel> getMsgList() {
		return msg_list;
	}

	public void setMsgList(List<MessageCenterModel> msg_list) {
		this.msg_list = msg_list;
	}
}
