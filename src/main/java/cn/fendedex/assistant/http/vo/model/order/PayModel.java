/*
 * Carries the payment data returned for an order: an Alipay amount, status and type codes, Alipay
 * order number, title, description and fee. It also carries two request payloads, one as a
 * NowPayRequestData object and one as a plain string. It extends BaseModel and is Serializable.
 * Only getAlipay_order_amount does more than return its field: it rounds the stored amount to two
 * decimals on every read, while the setter keeps the raw value.
 */
package cn.fendedex.assistant.http.vo.model.order;

import cn.fendedex.assistant.http.base.BaseModel;

import java.io.Serializable;
import java.math.BigDecimal;

public class PayModel extends BaseModel implements Serializable {
	private static final long serialVersionUID = 1L;
	
	private double alipay_order_amount;
	private int pay_status;      
	private int pay_type;               

	public boolean isSecond_charge() {
		return second_charge;
	}

	public void setSecond_charge(boolean second_charge) {
		this.second_charge = second_charge;
	}

	/**
	 * Public and also exposed through isSecond_charge and setSecond_charge; both routes reach the
	 * same field.
	 */
	public boolean second_charge;
	private String alipay_order_no; //支付宝生成的订单ID
	private String alipay_order_title; //支付宝订单的标题
	private String alipay_order_desc; //支付宝订单的信息
	/**
	 * Returned exactly as stored; unlike the amount, its getter applies no rounding.
	 */
	private double alipay_order_fee;

	public double getAlipay_order_amount() {
		// new BigDecimal(double) takes the exact binary value before HALF_UP rounding to two
		// places. As a result, 12.3456 reads back as 12.35, but 2.675 is stored as slightly less
		// than 2.675 and reads back as 2.67.
		return new BigDecimal(alipay_order_amount).setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue();
	}

	public void setAlipay_order_amount(double alipay_order_amount) {
		this.alipay_order_amount = alipay_order_amount;
	}

	public int getPay_status() {
		return pay_status;
	}

	public void setPay_status(int pay_status) {
		this.pay_status = pay_status;
	}

	public int getPay_type() {
		return pay_type;
	}

	public void setPay_type(int pay_type) {
		this.pay_type = pay_type;
	}

	public String getAlipay_order_no() {
		return alipay_order_no;
	}

	public void setAlipay_order_no(String alipay_order_no) {
		this.alipay_order_no = alipay_order_no;
	}

	public String getAlipay_order_title() {
		return alipay_order_title;
	}

	public void setAlipay_order_title(String alipay_order_title) {
		this.alipay_order_title = alipay_order_title;
	}

	public String getAlipay_order_desc() {
		return alipay_order_desc;
	}

	public void setAlipay_order_desc(String alipay_order_desc) {
		this.alipay_order_desc = alipay_order_desc;
	}

	public double getAlipay_order_fee() {
		return alipay_order_fee;
	}

	public void setAlipay_order_fee(double alipay_order_fee) {
		this.alipay_order_fee = alipay_order_fee;
	}

	public NowPayRequestData getNowpay_pay_request() {
		return nowpay_pay_request;
	}

	public void setNowpay_pay_request(NowPayRequestData nowpay_pay_request) {
		this.nowpay_pay_request = nowpay_pay_request;
	}

	public String getAlipay_pay_request() {
		return alipay_pay_request;
	}

	public void setAlipay_pay_request(String alipay_pay_request) {
		this.alipay_pay_request = alipay_pay_request;
	}

	/**
	 * Only one of the two payloads may be filled for a given payment, so a caller should check
	 * each one for null.
	 */
	private NowPayRequestData nowpay_pay_request;   //nowpay 付款请求
	private String alipay_pay_request;     // 支付宝请求参数
}
