/*
 * Starts an AlipayThread with the request string from the pay model. If that string is empty,
 * message 999 with a server-data error text is sent at once instead. parsePayResult splits a
 * result string into key and value pairs, and handlePayResult logs any status other than 9000.
 */
package cn.fendedex.assistant.http.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.http.vo.model.order.PayModel;
import cn.fendedex.assistant.util.LogHelper;
import cn.fendedex.assistant.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 支付宝支付: 用服务端返回的支付参数(PayModel 的 alipay_pay_request)调起支付宝. 结果以 resultStatus
 * 作为 what 发给 handler: 9000 成功, 8000 处理中, 4000 失败, 6001 用户取消, 999 出错(obj 为提示).
 */
public class AlipayPaymentRequest {
	public static final String TAG = AlipayPaymentRequest.class.getSimpleName();

	/** 支付页面发起支付宝支付 */
	public static void startAlipay(Activity activity, Handler handler, PayModel payModel) {
		startPay(activity, handler, payModel);
	}

	public static void startPay(Activity activity, Handler handler, PayModel payModel) {
		// A null model and an empty request string both take this 999 path, and no thread is
		// started.
		if (payModel == null || StringUtils.isEmpty(payModel.getAlipay_pay_request())) {
			Message msg = Message.obtain();
			msg.what = 999;
			msg.obj = activity.getString(R.string.fuwuqishujuyichang);
			handler.sendMessage(msg);
			return;
		}
		new AlipayThread(activity, payModel.getAlipay_pay_request(), handler).start();
	}

	/** 记录未成功的支付结果 */
	static void handlePayResult(String result) {
		Map<String, String> resultMap = parsePayResult(result);
		if (!"9000".equals(resultMap.get("resultStatus"))) {
			LogHelper.Logger.warn(TAG, "pay", "支付宝支付未成功: " + resultMap.get("resultStatus") + " " + resultMap.get("memo"));
		}
	}

	/**
	 * 解析支付宝结果 resultStatus={9000};memo={...};result={...}, 结果为空时返回空Map
	 */
	static Map<String, String> parsePayResult(String result) {
		Map<String, String> resultMap = new HashMap<String, String>();
		if (StringUtils.isEmpty(result)) {
			return resultMap;
		}
		// For example, "resultStatus={9000};memo={};result={x}" gives resultStatus=9000, an empty
		// memo, and result=x. A part is skipped when it has no key before "={" or does not end
		// with "}".
		for (String part : result.split(";")) {
			int start = part.indexOf("={");
			if (start > 0 && part.endsWith("}")) {
				resultMap.put(part.substring(0, start), part.substring(start + 2, part.length() - 1));
			}
		}
		return resultMap;
	}
}
