/*
 * Wraps a list of past orders, each holding game, server and product fields, a price, an image
 * array and two attribute lists. Those attribute lists use OrderModel.OrderAttr and
 * ProductInfoModel.ProductAttr.
 */
package cn.fendedex.assistant.http.vo.model.order;

import cn.fendedex.assistant.http.vo.model.product.ProductInfoModel;

import java.util.List;

public class UserOrderHistoryResultModel {
	public List<UserOrderHistoryResult> order_list;
	
	/**
	 * This inner class is not static, so creating one outside this file needs an enclosing
	 * UserOrderHistoryResultModel instance.
	 */
	public class UserOrderHistoryResult{
		public String game_name;
		public String game_id;
		public String server_name;
		public String server_id;
		public String product_id;
		public String product_title;
		public String product_info;
		public double product_price;
		/**
		 * attrValues holds key-value entries, while attrs holds ProductAttr entries; the two lists
		 * are set independently and may differ in length.
		 */
		public List<OrderModel.OrderAttr> attrValues;
		public String product_type_id;
		public List<ProductInfoModel.ProductAttr> attrs;
		public String product_subtype_name;//商品类型的名称
		public String product_subtype_id;
		public String[] img;
		public String package_code;
	}
}
