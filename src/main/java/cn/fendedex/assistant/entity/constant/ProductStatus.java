package cn.fendedex.assistant.entity.constant;

/**
 * 商品可购买的状态 
 *
 */
public class ProductStatus {

	/**
	 * 用户支付订单成功
	 */
	public static final int PRODUCT_STATUS_PAY_SUCCESS = 2;

	/**
	 * 审核失败：
	 */
	public static final int PRODUCT_STATUS_CHECK_FAIL = 5;
	
	/**
	 * 已过期
	 */
	public static final int PRODUCT_STATUS_EXPIRATION = 11;
	
	/**
	 * 在售
	 */
	public static final int PRODUCT_STATUS_ONOFFER = 7;
	
	/**
	 * 客服验货失败： 
	 */
	public static final int KEFU_PRODUCT_VERIFY_FAIL = 20;
	
	
	/**
	 * 客服验货成功
	 */
	public static final int PRODUCT_VERIFY_SUCCESS = 14;
	
}
