package cn.fendedex.assistant.util;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import cn.fendedex.assistant.R;

/**
 * 提示对话框: a message with a confirm and a cancel button. Either button closes the dialog
 * after its listener (which may be null) has run.
 */
public class AlterDialog extends Dialog implements View.OnClickListener {

	public interface ClickListener {
		void onClick(View view);
	}

	private final ClickListener confirmListener;
	private final ClickListener cancelListener;

	public AlterDialog(Context context, String message, String confirmText, ClickListener confirmListener,
			String cancelText, ClickListener cancelListener) {
		super(context);
		this.confirmListener = confirmListener;
		this.cancelListener = cancelListener;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.util_alter_dialog);
		((TextView) findViewById(R.id.util_alter_message)).setText(message);
		Button confirm = (Button) findViewById(R.id.util_alter_confirm);
		confirm.setText(confirmText);
		confirm.setOnClickListener(this);
		Button cancel = (Button) findViewById(R.id.util_alter_cancel);
		cancel.setText(cancelText);
		cancel.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		ClickListener listener = view.getId() == R.id.util_alter_confirm ? confirmListener : cancelListener;
		if (listener != null) {
			listener.onClick(view);
		}
		dismiss();
	}
}
