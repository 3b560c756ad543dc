/*
 * Holds the server's reply to an order complaint: whether it was accepted and whether one already
 * existed.
 */
package cn.fendedex.assistant.http.vo.model.order;

import cn.fendedex.assistant.http.base.BaseModel;

/**
 * 订单投诉的结果
 */
public class OrderComplainModel extends BaseModel {
	private boolean ok; // 投诉已提交
	private boolean is_complained; // 该订单已投诉过

	public boolean isOk() {
		return ok;
	}

	public boolean isIs_complained() {
		return is_complained;
	}
}
