/*
 * Shows the share text built by ShareCodeCallback and offers to paste it elsewhere. onCreate fills
 * the dialog_share_code layout with fixed labels and hides the icon, and onClick handles the two
 * buttons. The left button just closes; the right one puts the text on the clipboard and opens the
 * app with package com.baidu.tieba when a launch intent exists.
 */
package cn.fendedex.assistant.activity.share;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.common.AppState;
import cn.fendedex.assistant.util.StringUtils;

/**
 * 分享口令已复制的对话框，用户可选择去百度贴吧粘贴。
 */
public class ShareCodeDialog extends Dialog implements View.OnClickListener {
	private TextView titleView;
	private ImageView iconView;
	private TextView contentView;
	private Button leftButton;
	private Button rightButton;
	private Context context;

	/**
	 * Holds the whole share text, not only the bare code; it is both displayed and copied.
	 */
	private String code;

	public ShareCodeDialog(Context context, int themeResId, String code) {
		super(context, themeResId);
		this.context = context;

		this.code = code;
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_share_code);
		titleView = (TextView) findViewById(R.id.txt_title);
		iconView = (ImageView) findViewById(R.id.img_icon);
		contentView = (TextView) findViewById(R.id.txt_content);
		leftButton = (Button) findViewById(R.id.btn_left);
		rightButton = (Button) findViewById(R.id.btn_right);

		titleView.setText("您的8868口令已复制");
		iconView.setVisibility(View.GONE);
		contentView.setText(StringUtils.toDisplayText(code));
		leftButton.setText("不分享了");
		rightButton.setText("去粘贴");

		leftButton.setOnClickListener(this);
		rightButton.setOnClickListener(this);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_left:
			dismiss();
			break;
		case R.id.btn_right:

			// The clip is written before the other app starts, so the text is ready to paste
			// there.
			ClipData shareCodeClip = ClipData.newPlainText("text", code);
			((ClipboardManager) context.getSystemService(context
					.CLIPBOARD_SERVICE)).setPrimaryClip(shareCodeClip);

			Intent intent;
			intent = AppState.appContext.getPackageManager()
					.getLaunchIntentForPackage("com.baidu.tieba");

			// getLaunchIntentForPackage gives null when that package is not installed or has no
			// launcher activity; then a toast shows and the dialog closes.
			if (intent != null) {
				context.startActivity(intent);
			} else {
				AppHelper.showToast("找不到应用");
				dismiss();
				break;
			}

			dismiss();
			break;
		}
	}
}
