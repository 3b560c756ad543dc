/*
 * Applies the results of the detail screen's background work on the main thread. Every message
 * first clears the loading indicator. A switch on msg.what then updates userStatus and may open a
 * dialog showing statusText. A second switch sets getButton's label from the resulting userStatus,
 * or hides it for unknown values. Messages 18 and 20 come from RedeemGiftRunnable and 19 from
 * FetchCardCodeThread.
 */
package cn.fendedex.assistant.activity.product.gift;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.ClipboardManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;

class GiftPackageDetailHandler extends Handler {
	final GiftPackageDetailActivity activity;

	GiftPackageDetailHandler(GiftPackageDetailActivity giftPackageDetailActivity) {
		this.activity = giftPackageDetailActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Runs for every message, including codes that no case handles.
		activity.destroyLoading();
		switch (msg.what) {
		case 10:
			activity.bindDetail();
			break;

		case 18:
			// Status 1 means the code was just claimed, and it is shown in a dialog; any other
			// status is handled as a copy request.
			if (activity.userStatus == 1) {// 成功领取礼包
				activity.userStatus = 4;
				final Dialog dialog = new Dialog(activity, R.style.MyAlertDialog);
				View content = LayoutInflater.from(activity).inflate(R.layout.dialog_gift_package_get_success, null);
				// Not cancelable, so only its close button closes it.
				dialog.setCancelable(false);
				dialog.setContentView(content);
				dialog.show();
				TextView titleLabel = (TextView) content.findViewById(R.id.title);
				titleLabel.setText(R.string.lingquchenggong);
				((TextView) content.findViewById(R.id.libao_code)).setText(R.string.duihuanma);
				((TextView) content.findViewById(R.id.fv_need_pay_num)).setVisibility(View.GONE);
				EditText cardCodeLabel = (EditText) content.findViewById(R.id.fv_pay_pwd);
				// Disabled so the code can be seen but not edited.
				cardCodeLabel.setEnabled(false);
				cardCodeLabel.setText(activity.statusText);
				ImageButton cancelButton = (ImageButton) content.findViewById(R.id.fv_dialog_cancel);
				cancelButton.setOnClickListener(new DialogCancelListener(this, dialog));
				
				Button button = (Button) content.findViewById(R.id.fv_btn_pay);
				button.setText(R.string.copy);
				button.setOnClickListener(new CopyCodeListener(this));
				// Returns instead of breaking, so the label switch below does not run and
				// getButton keeps its previous text on this path.
				return;
			} else {// 复制兑换码
				activity.userStatus = 4;
				if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
					ClipboardManager cmb = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
					cmb.setText(activity.statusText.trim());
					AppHelper.showToastResource(R.string.copy_success);
				}else{
					AppHelper.showToastResource(R.string.version_unsupport);
				}
			}
			break;

		case 20:// 领取礼包失败
			// The sender sets errorMessage before posting 20.
			AppHelper.showToast(activity.errorMessage);
			break;

		case 19:// 淘号
			// Status 3 makes the switch below label the button 淘号.
			activity.userStatus = 3;
			final Dialog dialog = new Dialog(activity, R.style.MyAlertDialog);
			View content = LayoutInflater.from(activity).inflate(R.layout.fv_alert_libao_get_success, null);
			dialog.setCancelable(false);
			dialog.setContentView(content);
			dialog.show();
			TextView label = (TextView) content.findViewById(R.id.title);
			label.setText(R.string.taohaochenggong);
			TextView label2 = (TextView) content.findViewById(R.id.libao_code);
			label2.setText(R.string.taohao_tishi);
			((TextView) content.findViewById(R.id.fv_need_pay_num)).setVisibility(View.GONE);
			EditText cardCodeLabel = (EditText) content.findViewById(R.id.fv_pay_pwd);
			cardCodeLabel.setEnabled(false);
			cardCodeLabel.setText(activity.statusText);
			ImageButton cancelButton = (ImageButton) content.findViewById(R.id.fv_dialog_cancel);
			cancelButton.setOnClickListener(new DialogDismissListener(this, dialog));
			
			Button button = (Button) content.findViewById(R.id.fv_btn_pay);
			button.setText(R.string.copy);
			button.setOnClickListener(new TaohaoCopyListener(this));
			break;

		default:
			break;
		}

		// Example: after message 20 with userStatus 2 the button reads 提醒, and any status outside
		// 1 to 6 hides the button.
		switch (activity.userStatus) {
		case 1:
			activity.getButton.setText("领取");
			break;
		case 2:
			activity.getButton.setText("提醒");
			break;
		case 3:
			activity.getButton.setText("淘号");
			break;
		case 4:
			activity.getButton.setText("复制兑换码");
			break;
		case 5:
			activity.getButton.setText("取消提醒");
			break;
		case 6:
			activity.getButton.setText("查看");
			break;
		default:
			activity.getButton.setVisibility(View.GONE);
			break;
		}
	}
}
