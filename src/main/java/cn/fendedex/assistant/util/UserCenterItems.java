package cn.fendedex.assistant.util;

import cn.fendedex.assistant.http.vo.param.homepage.UsercenterGridViewParam;

import java.util.Map;

/**
 * The count callbacks' names for the user center grid maps. Each is the same map object as in
 * UsercenterGridConfig, so a count set here shows in the grid built from that map.
 */
public class UserCenterItems {
	// 买家订单 101-104
	public static Map<Integer, UsercenterGridViewParam> buyerOrderItems = UsercenterGridConfig.buyerOrderParams;
	// 卖家商品 201-204
	public static Map<Integer, UsercenterGridViewParam> sellerProductItems = UsercenterGridConfig.sellerOrderParams;
	// 卖家订单 301-304
	public static Map<Integer, UsercenterGridViewParam> sellerOrderItems = UsercenterGridConfig.tradingParams;
}
