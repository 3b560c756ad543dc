/*
 * Click listener that calls ShuizhuPayResultDialog.goToOrderList; the dialog sets it when the
 * package lookup throws and no download URL exists.
 */
package cn.fendedex.assistant.activity.buy.pay;

import android.view.View;

class GoOrderListFallbackListener implements View.OnClickListener
{
		final ShuizhuPayResultDialog dialog;

		GoOrderListFallbackListener(ShuizhuPayResultDialog dialog){
			this.dialog = dialog;
		}

		@Override
		public void onClick(View v)
		{
			dialog.goToOrderList();
		}
	}
