/*
 * Wraps the panel's loading overlay view: show sets its message and makes it visible, and dismiss
 * hides it. FvBaseMain creates it, since the constructor is package-private.
 */
package cn.fendedex.assistant.floatview.base;

import android.view.View;
import android.widget.TextView;

import cn.fendedex.assistant.R;

/**
 * 主面板上的加载提示: 显示时盖住面板并挡住点击.
 */
public class FvLoadingDialog {

	private final View view;
	private final TextView textView;

	FvLoadingDialog(View view) {
		this.view = view;
		textView = (TextView) view.findViewById(R.id.fv_loading_text);
	}

	public void show(String msg) {
		textView.setText(msg);
		view.setVisibility(View.VISIBLE);
	}

	public void dismiss() {
		view.setVisibility(View.GONE);
	}
}
