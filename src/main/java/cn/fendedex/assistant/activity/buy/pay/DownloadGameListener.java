/*
 * Click listener that calls ShuizhuPayResultDialog.downloadGame when no launch package is set and
 * a download URL exists.
 */
package cn.fendedex.assistant.activity.buy.pay;

import android.view.View;

class DownloadGameListener implements View.OnClickListener
{

		final ShuizhuPayResultDialog dialog;

		DownloadGameListener(ShuizhuPayResultDialog dialog){
			this.dialog = dialog;
		}

		@Override
		public void onClick(View v)
		{
			dialog.downloadGame();
		}
	}
