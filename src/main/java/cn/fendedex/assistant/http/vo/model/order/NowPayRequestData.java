/*
 * Holds the parameters of a pay request as public fields. Every field is a String, including the
 * amount and the start and timeout times, so they travel as text rather than as numbers. The class
 * is Serializable with a fixed serialVersionUID, and PayModel holds one of these as
 * nowpay_pay_request.
 */
package cn.fendedex.assistant.http.vo.model.order;

import java.io.Serializable;

public class NowPayRequestData implements Serializable{
	/**
	 * Fixed at 1, so serialized instances stay readable while the fields change in compatible
	 * ways.
	 */
	private static final long serialVersionUID = 1L;

	public String mht_order_amt;
	public String app_id;
	public String consumer_id;
	public String consumer_name;
	public String mht_charset;
	public String mht_currency_type;
	public String mht_order_detail;
	public String mht_order_name;
	public String mht_order_no;
	public String mht_order_start_time;
	public String mht_order_time_out;
	public String mht_order_type;
	public String mht_reserved;
	public String mht_signType;
	public String mht_signature;
	public String notify_url;
	public String pay_channel_type; // 支付类型
}
