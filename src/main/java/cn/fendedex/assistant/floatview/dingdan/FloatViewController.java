/*
 * Keeps at most one popup above the game, each in its own window added through the WindowManager,
 * and shows payment results there. Alipay result codes posted to the main-looper handler choose a
 * success popup or a toast, while direct callers use show and hide. Because show always calls hide
 * first, the window field refers to the only window this object has added. Once the popup removes
 * itself from that window, the hierarchy listener calls hide, so the window goes too.
 */
package cn.fendedex.assistant.floatview.dingdan;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.common.AppState;
import cn.fendedex.assistant.floatview.base.FvBaseView;
import cn.fendedex.assistant.floatview.zhanghao.FvAlertAlipaySucc;

/**
 * 主面板之外在游戏之上单独显示一个弹层, 如付款结果. 透明的支付页付完后经它告知结果:
 * 支付宝的结果码(AlipayPaymentRequest)发给 getHandler(), 现在支付的结果直接调用 show / hide.
 * 弹层关闭时窗口随之移除.
 */
public class FloatViewController implements Handler.Callback, ViewGroup.OnHierarchyChangeListener {

	/**
	 * The single shared instance; the private constructor blocks any other.
	 */
	public static final FloatViewController instance = new FloatViewController();

	/** 支付宝结果码: 成功, 用户取消 */
	private static final int ALIPAY_SUCCESS = 9000;
	private static final int ALIPAY_CANCEL = 6001;

	/**
	 * Bound to the main looper, so handleMessage runs on the UI thread whichever thread posts the
	 * result code.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper(), this);
	/** 放弹层的窗口, 没有显示时为null */
	private FrameLayout window;

	private FloatViewController() {
	}

	public Context getContext() {
		return AppState.appContext;
	}

	public Handler getHandler() {
		return handler;
	}

	/** 在游戏之上显示这个弹层, 替换已显示的 */
	public void show(FvBaseView view) {
		// Removing the old window first keeps only one overlay; otherwise the previous window
		// would stay added with nothing referring to it.
		hide();
		window = new FrameLayout(getContext());
		WindowManager.LayoutParams params = new WindowManager.LayoutParams();
		// The window is centred, wraps its content, and is neither focusable nor touch-modal, so
		// touches outside it reach the game below.
		params.type = WindowManager.LayoutParams.TYPE_TOAST;
		params.format = 1;
		params.gravity = Gravity.CENTER;
		params.width = WindowManager.LayoutParams.WRAP_CONTENT;
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
		windowManager().addView(window, params);
		view.show(window, null);
		// Set after the popup is placed in the window; from then on, removing the popup removes
		// the window through onChildViewRemoved.
		window.setOnHierarchyChangeListener(this);
	}

	/** 移除窗口及其中的弹层 */
	public void hide() {
		if (window != null) {
			// The field is cleared before removeView, so a call to hide made during removal finds
			// null and does nothing.
			FrameLayout shown = window;
			window = null;
			windowManager().removeView(shown);
		}
	}

	private WindowManager windowManager() {
		return (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Code 9000 replaces any popup with the success popup; 6001 toasts the cancel text and
		// hides; any other code, such as 4000, toasts the failure text and hides.
		switch (msg.what) {
		case ALIPAY_SUCCESS:
			show(new FvAlertAlipaySucc(getContext()));
			break;
		case ALIPAY_CANCEL:
			AppHelper.showToast(getContext().getString(R.string.user_cancel_pay));
			hide();
			break;
		default:
			AppHelper.showToast(getContext().getString(R.string.pay_failure));
			hide();
			break;
		}
		return true;
	}

	@Override
	public void onChildViewAdded(View parent, View child) {
	}

	/** 弹层关闭(从窗口移除)时窗口也移除 */
	@Override
	public void onChildViewRemoved(View parent, View child) {
		// Only removals from the current window count; an event from an earlier window fails this
		// check and is ignored.
		if (parent == window) {
			hide();
		}
	}
}
