/*
 * Opens OrderDetailActivity for the dialog's order, passing the id as "order_id", then dismisses
 * the dialog and finishes the hosting NewPayActivity. SendGoodsFailDialog sets it when support
 * chat is not offered.
 */
package cn.fendedex.assistant.activity.buy.pay;

import android.content.Intent;
import android.view.View;

import cn.fendedex.assistant.activity.order.OrderDetailActivity;

class OpenOrderDetailListener implements View.OnClickListener
{
	final SendGoodsFailDialog dialog;

	OpenOrderDetailListener(SendGoodsFailDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v)
		{
			Intent intent = new Intent(dialog.context, OrderDetailActivity.class);
			intent.putExtra("order_id", dialog.order.getOrder_id());
			dialog.context.startActivity(intent);
			dialog.dismiss();
			((NewPayActivity) dialog.context).finish();
		}
	}
