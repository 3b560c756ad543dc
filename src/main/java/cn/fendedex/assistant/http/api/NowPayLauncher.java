/*
 * Starts a payment from a server-supplied PayModel. It copies every field of the model's pay
 * request into the plugin's PreSignMessageUtil and lets that class build the unsigned message. It
 * then appends the signature and sign type the server sent, and hands the whole string to the
 * payment plugin along with the calling activity.
 */
package cn.fendedex.assistant.http.api;

import android.app.Activity;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.http.vo.model.order.NowPayRequestData;
import cn.fendedex.assistant.http.vo.model.order.PayModel;

import com.bramelio.plugin.api.BramelioPlugin;
import com.bramelio.plugin.utils.PreSignMessageUtil;

public class NowPayLauncher{
    private static final String TAG =  NowPayLauncher.class.getSimpleName();

	public static void startNowPay(Activity activity, PayModel model) { 
		// If the model or its pay request is missing, the user sees an error toast and the plugin
		// is never started.
		if(model==null || model.getNowpay_pay_request() == null){
			AppHelper.showToastResource(R.string.fuwuqishujuyichang);
			return;
		}
		
		PreSignMessageUtil preSignMsg = new PreSignMessageUtil();
		
		NowPayRequestData nowpayRequestData = model.getNowpay_pay_request();  
        
        // This is a field-for-field copy. Any PreSignMessageUtil field not set here keeps whatever
        // value that class gives it.
        preSignMsg.appId             = nowpayRequestData.app_id;
        preSignMsg.notifyUrl         = nowpayRequestData.notify_url;
        preSignMsg.mhtOrderNo        = nowpayRequestData.mht_order_no;
        preSignMsg.mhtOrderName      = nowpayRequestData.mht_order_name;
        preSignMsg.mhtOrderDetail    = nowpayRequestData.mht_order_detail;
        preSignMsg.mhtOrderAmt       = nowpayRequestData.mht_order_amt;
        preSignMsg.mhtOrderType      = nowpayRequestData.mht_order_type;
        preSignMsg.mhtCurrencyType   = nowpayRequestData.mht_currency_type;
        preSignMsg.mhtOrderTimeOut   = nowpayRequestData.mht_order_time_out;
        preSignMsg.mhtOrderStartTime = nowpayRequestData.mht_order_start_time;
        preSignMsg.mhtCharset        = nowpayRequestData.mht_charset;
        preSignMsg.mhtReserved       = nowpayRequestData.mht_reserved;
        preSignMsg.payChannelType    = nowpayRequestData.pay_channel_type;
        preSignMsg.consumerId        = nowpayRequestData.consumer_id;
        preSignMsg.consumerName      = nowpayRequestData.consumer_name;
        
        String message = preSignMsg.generatePreSignMessage();
		// No signature is computed on the device. The server's values are appended after the
		// generated message as &mhtSignature=...&mhtSignType=..., and a null value is appended as
		// the text "null".
		String orderInfo = message  + "&mhtSignature=" + nowpayRequestData.mht_signature + "&mhtSignType=" + nowpayRequestData.mht_signType;
		

        BramelioPlugin.pay(activity, orderInfo);
	}
	
}
