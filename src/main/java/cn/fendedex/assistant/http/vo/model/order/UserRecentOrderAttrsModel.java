/*
 * Carries a user's recent orders for one product type, each with its server and the attributes
 * entered last time. The attributes reuse OrderModel's OrderAttr type, so changes there affect
 * this reply too.
 */
package cn.fendedex.assistant.http.vo.model.order;

import cn.fendedex.assistant.http.base.BaseModel;
import cn.fendedex.assistant.http.vo.model.order.OrderModel.OrderAttr;

import java.util.List;

/**
 * 用户在该商品类型下最近的订单, 用于下单时填入上次的区服与属性
 */
public class UserRecentOrderAttrsModel extends BaseModel {
	private List<RecentOrderAttrs> orders;

	public List<RecentOrderAttrs> getOrders() {
		return orders;
	}

	public static class RecentOrderAttrs {
		private String server_id;
		private String server_name;
		private List<OrderAttr> order_attrs; // 上次下单填写的属性

		public String getServer_id() {
			return server_id;
		}

		public String getServer_name() {
			return server_name;
		}

		public List<OrderAttr> getOrder_attrs() {
			return order_attrs;
		}
	}
}
