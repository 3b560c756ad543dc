package cn.fendedex.assistant.util;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.TextView;

import cn.fendedex.assistant.R;

/**
 * 加载中对话框: a spinner with a line of text. Cancelable with the back key unless
 * disableCancel() was called; touches outside never close it.
 */
public class LoadingDialog extends Dialog {

	private final TextView messageView;

	public LoadingDialog(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.util_loading_dialog);
		setCanceledOnTouchOutside(false);
		messageView = (TextView) findViewById(R.id.util_loading_text);
	}

	/**
	 * Sets the text and shows the dialog if it isn't showing yet.
	 */
	public void showMessage(String msg) {
		messageView.setText(msg);
		if (!isShowing()) {
			show();
		}
	}

	public void showLoading(String msg) {
		showMessage(msg);
	}

	public void showLoading() {
		showMessage(getContext().getString(R.string.nulijiazaizhong));
	}

	public void disableCancel() {
		setCancelable(false);
	}

	public void hideLoading() {
		if (isShowing()) {
			dismiss();
		}
	}

	public void dismissLoading() {
		hideLoading();
	}

	public void destroy() {
		hideLoading();
	}
}
