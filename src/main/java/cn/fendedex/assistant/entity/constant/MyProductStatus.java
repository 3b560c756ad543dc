package cn.fendedex.assistant.entity.constant;

/**
 * 具体商品的状态 
 *
 */
public class MyProductStatus {


	/**
	 * 暂存中
	 */
	public static final int MY_ZANCUN_ING = 1;


	/**
	 * 未审核
	 */
	public static final int MY_PRODUCT_CHECK = 3;

	
	/**
	 * 取消
	 */
	public static final int MY_CANCEL = -1;

	/**
	 * 审核中
	 */
	public static final int MY_PRODUCT_CHECK_ING = 4;

	/**
	 * 审核失败
	 */
	public static final int MY_PRODUCT_CHECK_FAIL = 5;
	

	/**
	 * 出售中
	 */
	public static final int MY_PRODUCT_SALE = 7;

	/**
	 * 已下架
	 */
	public static final int MY_PRODUCT_UNSHELVE = 8;

	/**
	 * 已售出
	 */
	public static final int MY_PRODUCT_SELL_OUT = 9;

	/**
	 * 已下架（游戏下架）
	 */
	public static final int MY_PRODUCT_GAME_UNSHELVE = 10;

	/**
	 * 已下架（时限过期）
	 */
	public static final int MY_PRODUCT_DATED = 11;

	/**
	 * 已下架（平台管理）
	 */
	public static final int MY_PRODUCT_BACKSTAGE_MANAGER = 12;

	/**
	 * 下架审核不通过（等待售出）
	 */
	public static final int MY_PRODUCT_DOWNSHELVE_FAIL = 13;

	/**
	 * 用户已支付，等待发货
	 */
	public static final int PRODUCT_STATUS_USER_PAYED = 15;
}
