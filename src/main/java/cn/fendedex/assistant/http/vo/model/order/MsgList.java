/*
 * Read-only chat message filled by Gson by field name. msg_id is a String while customer_id and
 * uid are ints, so callers compare them differently.
 */
package cn.fendedex.assistant.http.vo.model.order;

/**
 * 订单聊天记录中的一条消息
 */
public class MsgList {
	private int customer_id; // 客服id
	private String customer_nickname;
	private int uid;
	private String user_nickname;
	/**
	 * Any value other than 1 or 2 is passed through unchanged; this class does not check it.
	 */
	private int msg_type; // 1 为用户, 2 为客服
	private String msg; // 消息内容
	private String msg_time;
	private String msg_id;

	public int getCustomer_id() {
		return customer_id;
	}

	public String getCustomer_nickname() {
		return customer_nickname;
	}

	public int getUid() {
		return uid;
	}

	public String getUser_nickname() {
		return user_nickname;
	}

	public int getMsg_type() {
		return msg_type;
	}

	public String getMsg() {
		return msg;
	}

	public String getMsg_time() {
		return msg_time;
	}

	public String getMsg_id() {
		return msg_id;
	}
}
