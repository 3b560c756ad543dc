/*
 * Launches the installed game named by packageCode from the payment result dialog. It then
 * dismisses the dialog and finishes the NewPayActivity that hosts it.
 */
package cn.fendedex.assistant.activity.buy.pay;

import android.content.Intent;
import android.view.View;

class LaunchGameListener implements View.OnClickListener
{
		final String packageCode;
		final ShuizhuPayResultDialog dialog;

		LaunchGameListener(ShuizhuPayResultDialog dialog, String packageCode){
			this.dialog = dialog;
			this.packageCode = packageCode;
		}

		@Override
		public void onClick(View v)
		{
			dialog.dismiss();
			// The dialog sets this listener only after getPackageInfo has found this package.
			Intent launchIntent = dialog.context.getPackageManager().getLaunchIntentForPackage(packageCode);
			dialog.context.startActivity(launchIntent);
			((NewPayActivity) dialog.context).finish();
		}
	}
