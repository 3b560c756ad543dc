package cn.fendedex.assistant.http.vo.model.order;

/**
 * Until assigned, order_status is 0, which the codes below list as 准备中.
 */
public class CreateOrderModel {
	public String order_id;
	public double order_amount;
	public String order_goods_name;
	// 订单状态 -4:订单取消 0:准备中 1:待付款 2:已付款 3:充值中 4:充值成功 5：充值失败 6:等待卖家确认
	// -10:等待充值 -11:等待发货 -12:已发货，店铺还有待发货的商品 -13:已发货,用户还有待确认订单的货物 -14:订单完结
	public int order_status;
}
