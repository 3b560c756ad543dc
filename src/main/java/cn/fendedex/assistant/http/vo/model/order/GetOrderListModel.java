/*
 * Wraps the order_list array. The getter returns null, not an empty list, when the field is
 * absent.
 */
package cn.fendedex.assistant.http.vo.model.order;

import cn.fendedex.assistant.http.base.BaseModel;

import java.util.List;

/**
 * 订单列表
 */
public class GetOrderListModel extends BaseModel {
	private List<OrderModel> order_list;

	public List<OrderModel> getOrder_list() {
		return order_list;
	}
}
