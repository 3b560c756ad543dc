/*
 * Integer payment-state codes: 10 while paying, 20 once paid.
 */
package cn.fendedex.assistant.entity.pay;

public class PayStatus
{
	/**
	 * 付款中
	 */
	public static final int PAY_ING = 10;

	/**
	 * 付款成功
	 */
	public static final int PAY_SUCCESS = 20;
}
