package com.alipay.sdk.app;

import android.app.Activity;

/**
 * Stand-in for the Alipay SDK's PayTask (billing), which can't be had here. Nothing is paid: pay
 * answers the result of a failed payment (resultStatus 4000), unless a test has set another answer.
 */
public class PayTask {
	private static final String UNPAID = "resultStatus={4000};memo={支付服务无法连接};result={}";
	private static volatile String answer = UNPAID;

	public PayTask(Activity activity) {
	}

	public String pay(String orderInfo) {
		return answer;
	}

	/**
	 * For tests only: the answer of the next pay calls; null gives back the unpaid answer.
	 */
	public static void setAnswerForTest(String result) {
		answer = result == null ? UNPAID : result;
	}
}
