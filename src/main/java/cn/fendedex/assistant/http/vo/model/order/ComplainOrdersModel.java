/*
 * One complaint-list row, read-only through its getters and filled by Gson. CancelOrderRequest
 * builds a list of these from data.complain_list.
 */
package cn.fendedex.assistant.http.vo.model.order;

/**
 * 投诉订单列表中的一条订单
 */
public class ComplainOrdersModel {
	private String order_id;
	private String[] game_pic; // 游戏图片, 取第一张显示
	private String product_name;
	private String channel_name;
	private String server_name; // 区服, 为空表示全区可用
	/**
	 * price is a double and num an int; any total from the two is left to callers.
	 */
	private double price;
	private int num; // 购买数量
	private int status; // 处理状态: 0 已受理, 4 已完成, 其他为处理中

	public String getOrder_id() {
		return order_id;
	}

	public String[] getGame_pic() {
		return game_pic;
	}

	public String getProduct_name() {
		return product_name;
	}

	public String getChannel_name() {
		return channel_name;
	}

	public String getServer_name() {
		return server_name;
	}

	public double getPrice() {
		return price;
	}

	public int getNum() {
		return num;
	}

	public int getStatus() {
		return status;
	}
}
