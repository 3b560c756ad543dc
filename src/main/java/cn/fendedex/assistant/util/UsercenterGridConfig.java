/*
 * Defines integer ids for the entries in four user-center grids and builds one insertion-ordered
 * map per grid from id to a UsercenterGridViewParam holding that id, a drawable and a Chinese
 * label. Ids are grouped by hundreds: 1xx buyer orders, 2xx seller items, 3xx trading and 4xx
 * personal tools. The maps are filled once in the static block when the class is first used, and
 * callers look entries up by id or walk them in insertion order.
 */
package cn.fendedex.assistant.util;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.http.vo.param.homepage.UsercenterGridViewParam;

import java.util.LinkedHashMap;
import java.util.Map;

public class UsercenterGridConfig {
	//买家中心订单项
	public final static int BUYER_WAITING_PAY = 101;
	public final static int BUYER_WAITING_DELIVERY = 102;
	public final static int BUYER_TRADE_SUCCESS = 103;
	public final static int BUYER_TRADE_CANCELLED = 104;

	
	//卖家中心订单项
	public final static int SELLER_ON_SALE = 201;
	public final static int SELLER_SOLD = 202;
	public final static int SELLER_OFF_SHELF = 203;
	public final static int SELLER_REVIEWING = 204;
	
	//交易中心订单项
	public final static int TRADING_IN_PROGRESS = 301;
	public final static int TRADING_ARBITRATING = 302;
	public final static int TRADING_SUCCESS = 303;
	public final static int TRADING_ALL = 304;
	
	//我的组件
	public final static int MINE_RED_PACKET = 401;
	public final static int MINE_TRADE_DETAIL = 402;
	public final static int MINE_GIFT = 403;
	public final static int MINE_EXPERIENCE_CARD = 404;
	/**
	 * 405 and 406 get no entry in mineParams, so a lookup with either id returns null.
	 */
	public final static int MINE_SLOT_405 = 405;
	public final static int MINE_SLOT_406 = 406;
	public final static int MINE_HELP_CENTER = 407;
	public final static int MINE_FEEDBACK = 408;
	public final static int MINE_GUILD_TRADE = 409;
	public final static int MINE_DOWNLOAD_MANAGER = 410;
	
	
	/**
	 * The maps are public, static and mutable, so any caller can change what every grid shows.
	 * LinkedHashMap keeps iteration in put order, which is the display order for anyone walking
	 * the values.
	 */
	public static Map<Integer,UsercenterGridViewParam> buyerOrderParams = new LinkedHashMap<Integer,UsercenterGridViewParam>();
	public static Map<Integer,UsercenterGridViewParam> sellerOrderParams = new LinkedHashMap<Integer,UsercenterGridViewParam>();
	public static Map<Integer,UsercenterGridViewParam> tradingParams = new LinkedHashMap<Integer,UsercenterGridViewParam>();
	public static Map<Integer,UsercenterGridViewParam> mineParams = new LinkedHashMap<Integer,UsercenterGridViewParam>();
	
	
	static {
		// Each put passes the same constant as key and as the param's id, keeping lookups and the
		// id carried by the param in step.
		buyerOrderParams.put(BUYER_WAITING_PAY, new UsercenterGridViewParam(BUYER_WAITING_PAY, R.drawable.waiting_pay, "等待付款"));
		buyerOrderParams.put(BUYER_WAITING_DELIVERY, new UsercenterGridViewParam(BUYER_WAITING_DELIVERY, R.drawable.waiting_fahuo, "等待发货"));
		buyerOrderParams.put(BUYER_TRADE_SUCCESS, new UsercenterGridViewParam(BUYER_TRADE_SUCCESS, R.drawable.pay_success, "交易成功"));
		buyerOrderParams.put(BUYER_TRADE_CANCELLED, new UsercenterGridViewParam(BUYER_TRADE_CANCELLED, R.drawable.has_back_money, "交易取消"));
		
		sellerOrderParams.put(SELLER_ON_SALE, new UsercenterGridViewParam(SELLER_ON_SALE, R.drawable.usercenter_solding, "在售中"));
		sellerOrderParams.put(SELLER_SOLD, new UsercenterGridViewParam(SELLER_SOLD, R.drawable.usercenter_has_solded, "已售出"));
		sellerOrderParams.put(SELLER_OFF_SHELF, new UsercenterGridViewParam(SELLER_OFF_SHELF,R.drawable.usercenter_has_downshelf, "已下架"));
		sellerOrderParams.put(SELLER_REVIEWING, new UsercenterGridViewParam(SELLER_REVIEWING,R.drawable.usercenter_checking, "审核中"));
		
		tradingParams.put(TRADING_IN_PROGRESS, new UsercenterGridViewParam(TRADING_IN_PROGRESS, R.drawable.usercenter_trading, "交易中"));
		tradingParams.put(TRADING_ARBITRATING, new UsercenterGridViewParam(TRADING_ARBITRATING, R.drawable.usercenter_arbitrate, "仲裁中"));
		tradingParams.put(TRADING_SUCCESS, new UsercenterGridViewParam(TRADING_SUCCESS, R.drawable.usercenter_trade_success, "交易成功"));
		tradingParams.put(TRADING_ALL, new UsercenterGridViewParam(TRADING_ALL, R.drawable.usercenter_trade_all, "全部"));
		
		mineParams.put(MINE_RED_PACKET, new UsercenterGridViewParam(MINE_RED_PACKET, R.drawable.usercenter_red_packet, "我的红包"));
		mineParams.put(MINE_TRADE_DETAIL, new UsercenterGridViewParam(MINE_TRADE_DETAIL, R.drawable.usercenter_trade_detail, "交易明细"));
		mineParams.put(MINE_GIFT, new UsercenterGridViewParam(MINE_GIFT, R.drawable.usercenter_my_gift, "我的礼包"));
		mineParams.put(MINE_EXPERIENCE_CARD, new UsercenterGridViewParam(MINE_EXPERIENCE_CARD, R.drawable.usercenter_jdcard, "服务体验卡" ));
		mineParams.put(MINE_HELP_CENTER, new UsercenterGridViewParam(MINE_HELP_CENTER, R.drawable.usercenter_help, "帮助中心"));
		mineParams.put(MINE_FEEDBACK, new UsercenterGridViewParam(MINE_FEEDBACK, R.drawable.usercenter_feed_back, "产品建议"));
		// Download manager (410) is put before guild trade (409), so walking mineParams yields 410
		// before 409 even though its id is larger.
		mineParams.put(MINE_DOWNLOAD_MANAGER, new UsercenterGridViewParam(MINE_DOWNLOAD_MANAGER, R.drawable.usercenter_download, "下载管理"));
		mineParams.put(MINE_GUILD_TRADE, new UsercenterGridViewParam(MINE_GUILD_TRADE, R.drawable.usercenter_gonghui, "公会交易行"));
	}

}
