package com.bramelio.plugin.utils;

/**
 * Stand-in for the payment plugin's pre-sign message builder (the plugin can't be had here): the
 * order fields as key=value pairs joined by '&', empty ones left out.
 */
public class PreSignMessageUtil {
	public String appId;
	public String notifyUrl;
	public String mhtOrderNo;
	public String mhtOrderName;
	public String mhtOrderDetail;
	public String mhtOrderAmt;
	public String mhtOrderType;
	public String mhtCurrencyType;
	public String mhtOrderTimeOut;
	public String mhtOrderStartTime;
	public String mhtCharset;
	public String mhtReserved;
	public String payChannelType;
	public String consumerId;
	public String consumerName;

	public String generatePreSignMessage() {
		StringBuilder message = new StringBuilder();
		String[][] pairs = { { "appId", appId }, { "notifyUrl", notifyUrl },
				{ "mhtOrderNo", mhtOrderNo }, { "mhtOrderName", mhtOrderName },
				{ "mhtOrderDetail", mhtOrderDetail }, { "mhtOrderAmt", mhtOrderAmt },
				{ "mhtOrderType", mhtOrderType }, { "mhtCurrencyType", mhtCurrencyType },
				{ "mhtOrderTimeOut", mhtOrderTimeOut }, { "mhtOrderStartTime", mhtOrderStartTime },
				{ "mhtCharset", mhtCharset }, { "mhtReserved", mhtReserved },
				{ "payChannelType", payChannelType }, { "consumerId", consumerId },
				{ "consumerName", consumerName } };
		for (String[] pair : pairs) {
			if (pair[1] != null && pair[1].length() > 0) {
				if (message.length() > 0) {
					message.append('&');
				}
				message.append(pair[0]).append('=').append(pair[1]);
			}
		}
		return message.toString();
	}
}
