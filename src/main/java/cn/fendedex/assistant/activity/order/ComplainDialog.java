/*
 * Dialog that fills dialog_complain_result from a ComplainOrdersModel given at construction:
 * product name, order id and a fixed completed status, with a close button that dismisses it. The
 * model is read in onCreate, so it must be non-null by the time the dialog is first shown.
 */
package cn.fendedex.assistant.activity.order;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.http.vo.model.order.ComplainOrdersModel;

/**
 * 投诉处理结果
 */
public class ComplainDialog extends Dialog {

	private ComplainOrdersModel model;

	public ComplainDialog(Context context, int theme, ComplainOrdersModel model) {
		super(context, theme);
		this.model = model;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_complain_result);
		((TextView) findViewById(R.id.complain_product_view)).setText(model.getProduct_name());
		((TextView) findViewById(R.id.complain_order_id_view)).setText(model.getOrder_id());
		((TextView) findViewById(R.id.complain_status_view)).setText(R.string.yiwancheng);
		((Button) findViewById(R.id.btn_close)).setOnClickListener(new DismissDialogListener(this));
	}
}
