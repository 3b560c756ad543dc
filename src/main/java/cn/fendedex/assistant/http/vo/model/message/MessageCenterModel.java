/*
 * One message-center entry filled by Gson. Most fields have setters so the list can change them
 * locally, while create_time is read-only. checked is never sent by the server and starts false.
 */
package cn.fendedex.assistant.http.vo.model.message;

import java.io.Serializable;

/**
 * 消息中心的一条消息
 */
public class MessageCenterModel implements Serializable {
	private int id;
	private String type; // 消息类型: url、html、txt、order
	private String title;
	private String brief; // 摘要
	private String content; // 内容, url 类型为链接, order 类型为订单号
	private String create_time;
	private int is_readed; // 1 已读, 0 未读
	private boolean checked; // 编辑时是否选中

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getBrief() {
		return brief;
	}

	public void setBrief(String brief) {
		this.brief = brief;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getCreate_time() {
		return create_time;
	}

	public int getIs_readed() {
		return is_readed;
	}

	/**
	 * Setting 1 marks the message read only in this local model.
	 */
	public void setIs_readed(int is_readed) {
		this.is_readed = is_readed;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}
}
