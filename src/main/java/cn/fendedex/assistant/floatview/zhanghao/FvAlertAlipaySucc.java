/*
 * Shows a paid-order notice that occupies AppState.orderFloatView from construction until it
 * closes; its OK button dismisses it.
 */
package cn.fendedex.assistant.floatview.zhanghao;

import android.content.Context;
import android.view.View;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.common.AppState;
import cn.fendedex.assistant.floatview.base.FvBaseAlert;

/**
 * 在游戏之上告知订单已付款. 打开主面板时它被关闭(AppState.orderFloatView).
 */
public class FvAlertAlipaySucc extends FvBaseAlert implements View.OnClickListener {

	public FvAlertAlipaySucc(Context context) {
		super(context);
		AppState.orderFloatView = this;
	}

	@Override
	public void showContent() {
		setContentLayout(R.layout.fv_alert_pay_succ);
		findViewById(R.id.fv_btn_ok).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		dismiss();
	}

	@Override
	public void onClose() {
		super.onClose();
		// Clears the slot only if it still points here, so an older alert closing does not
		// unregister a newer one.
		if (AppState.orderFloatView == this) {
			AppState.orderFloatView = null;
		}
	}
}
