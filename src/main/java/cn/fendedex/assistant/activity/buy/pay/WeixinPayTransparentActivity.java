/*
 * Runs a NowPay payment behind a transparent layout, using the "pay_model" and "running_package"
 * extras. onActivityResult reads respCode and respMsg and first relaunches the running package if
 * it belongs to another app. Code "00" shows the success float view; "01", "02" and "03" each show
 * a toast and hide the float view. A result with no data, or any other code, leaves the activity
 * open.
 */
package cn.fendedex.assistant.activity.buy.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.floatview.dingdan.FloatViewController;
import cn.fendedex.assistant.floatview.zhanghao.FvAlertAlipaySucc;
import cn.fendedex.assistant.http.api.NowPayLauncher;
import cn.fendedex.assistant.http.vo.model.order.PayModel;
import cn.fendedex.assistant.util.GameLauncher;

/**
 * 微信透明支付界面
 */
public class WeixinPayTransparentActivity extends Activity
{
	public static final int CODE_SUCCESS = 0;
	public static final int CODE_PAY_SUCCESS = 1;
	public static final int CODE_CANCEL = 2;
	public static final int CODE_FAIL = 3;

	String runningPackage;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_transparent);

		PayModel payModel = (PayModel) getIntent().getSerializableExtra("pay_model");
		// Package that was in front when payment started; null skips the relaunch.
		this.runningPackage = getIntent().getStringExtra("running_package");
		NowPayLauncher.startNowPay(this, payModel);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		if (data != null)
		{
			String code = data.getExtras().getString("respCode");
			String msg = data.getExtras().getString("respMsg");
			Message handlerMsg = Message.obtain();

			// This app's own package is never relaunched, so the relaunch only goes back to
			// another app.
			if (this.runningPackage != null && !this.getPackageName().equals(runningPackage))
			{
				GameLauncher.launch(this, runningPackage);
			}

			if ("00".equals(code))
			{
				FvAlertAlipaySucc fvAlertAlipaySucc = new FvAlertAlipaySucc(FloatViewController.instance.getContext());
				FloatViewController.instance.show(fvAlertAlipaySucc);
				// The activity finishes after the success float view is shown.
				finish();
			}
			else if ("01".equals(code))
			{
				finish();
				// "01" puts the pay_failure text before respMsg, "02" shows a fixed cancel text,
				// and "03" shows respMsg alone.
				AppHelper.showToast(getString(R.string.pay_failure) + msg);
				FloatViewController.instance.hide();
			}
			else if ("02".equals(code))
			{
				finish();
				AppHelper.showToast(getString(R.string.user_cancel_pay));
				FloatViewController.instance.hide();
			}
			else if ("03".equals(code))
			{
				finish();
				AppHelper.showToast(msg);
				FloatViewController.instance.hide();
			}
		}

	}
}
