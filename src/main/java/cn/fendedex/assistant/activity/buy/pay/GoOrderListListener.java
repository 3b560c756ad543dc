/*
 * Click listener that calls ShuizhuPayResultDialog.goToOrderList when neither a launch package nor
 * a download URL is set.
 */
package cn.fendedex.assistant.activity.buy.pay;

import android.view.View;

class GoOrderListListener implements View.OnClickListener
{
	final ShuizhuPayResultDialog dialog;

		GoOrderListListener(ShuizhuPayResultDialog dialog){
			this.dialog = dialog;
		}

		@Override
		public void onClick(View v)
		{
			dialog.goToOrderList();
		}
	}
