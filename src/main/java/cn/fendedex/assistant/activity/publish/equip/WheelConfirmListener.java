/*
 * Confirm handler for the single-choice wheel dialog. It copies the wheel's selected text into the
 * target view and then dismisses the dialog, so the field changes only on confirm, never when the
 * dialog is closed.
 */
package cn.fendedex.assistant.activity.publish.equip;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import cn.fendedex.assistant.widget.WheelView;

/**
 * 确定选择
 * 
 *
 */
final class WheelConfirmListener implements View.OnClickListener {
	final WheelView time_pv;
	final TextView textView;
	final Dialog dialog;
	WheelConfirmListener(WheelView time_pv , TextView textView , Dialog dialog){
		this.time_pv = time_pv;
		this.textView = textView;
		this.dialog = dialog;
	}
	@Override
	public void onClick(View v) {
		String value = time_pv.getSelectedText();

		//设置编辑框
		textView.setText(value);
		
		dialog.dismiss();
	}
}
