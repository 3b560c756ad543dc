/*
 * Click listener that calls ShuizhuPayResultDialog.downloadGame; the dialog sets it when the
 * package lookup throws and a download URL exists.
 */
package cn.fendedex.assistant.activity.buy.pay;

import android.view.View;

class DownloadGameFallbackListener implements View.OnClickListener
{

		final ShuizhuPayResultDialog dialog;

		DownloadGameFallbackListener(ShuizhuPayResultDialog dialog){
			this.dialog = dialog;
		}

		@Override
		public void onClick(View v)
		{
			dialog.downloadGame();
		}
	}
