/*
 * Pairs a payment method name with its fee ratio held as a double; OrderModel keeps a list of
 * these as pay_strategy, and the ratio is stored as given.
 */
package cn.fendedex.assistant.http.vo.model.order;

import java.io.Serializable;

public class PayRatioModel implements Serializable {
	private double pay_fee_ratio;
	private String pay_way_name;

	public double getPay_fee_ratio() {
		return pay_fee_ratio;
	}

	public void setPay_fee_ratio(double pay_fee_ratio) {
		this.pay_fee_ratio = pay_fee_ratio;
	}

	public String getPay_way_name() {
		return pay_way_name;
	}

	public void setPay_way_name(String pay_way_name) {
		this.pay_way_name = pay_way_name;
	}
}
