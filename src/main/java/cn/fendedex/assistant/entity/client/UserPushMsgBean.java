package cn.fendedex.assistant.entity.client;

import org.litepal.crud.DataSupport;

/**
 * A pushed message for another account, kept through LitePal until that account logs in or the
 * message expires.
 */
public class UserPushMsgBean extends DataSupport {

	private int uid;
	/** The message JSON as it was pushed. */
	private String msg;
	/** "yyyy-MM-dd HH:mm:ss", compared as text. */
	private String expiryTime;

	public void setUid(int uid) {
		this.uid = uid;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setExpiryTime(String expiryTime) {
		this.expiryTime = expiryTime;
	}
}
