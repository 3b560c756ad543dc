/*
 * Runs an Alipay payment behind a transparent layout. It reads the PayModel from the "pay_model"
 * extra and starts the payment; AlipayTransparentHandler receives the result, forwards it and
 * closes this activity.
 */
package cn.fendedex.assistant.activity.buy.pay;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.http.api.AlipayPaymentRequest;
import cn.fendedex.assistant.http.vo.model.order.PayModel;

public class AlipayTransparentActivity extends Activity
{
	private Handler handler = new AlipayTransparentHandler(this);

	// 绘制界面
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_transparent);

		PayModel payModel = (PayModel) getIntent().getSerializableExtra("pay_model");

		AlipayPaymentRequest.startPay(this, this.handler, payModel);
	}

}
