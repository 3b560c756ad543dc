/*
 * Payment result dialog that shows the order's voucher count and amount, then sets its single
 * button to one of three actions: launch the installed game, download it, or go to the order list.
 * Each action, and the back key, dismisses the dialog and finishes the hosting NewPayActivity, so
 * context must be that activity.
 */
package cn.fendedex.assistant.activity.buy.pay;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.TextView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.order.OrderActivity;
import cn.fendedex.assistant.http.vo.model.order.OrderModel;
import cn.fendedex.assistant.util.download.GameDownloader;

public class ShuizhuPayResultDialog extends Dialog
{

	private Button doButton;
	private TextView voucherText;

	Context context;
	private PayCallback listener;

	private OrderModel order;

	private long lastTime = 0l;

	public ShuizhuPayResultDialog(Context context, int theme, PayCallback listener, OrderModel order)
	{
		super(context, theme);
		this.context = context;
		this.listener = listener;
		this.order = order;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_pay_shuizhu_sd_dc);

		 doButton = (Button) findViewById(R.id.btn_do_mywork);
		 voucherText = (TextView) findViewById(R.id.txt_shuizhu_daijinquan);


		bindOrderInfo();
	}

	private void bindOrderInfo()
	{
		String launchPackage = order.getPackage_code();
		try {

			// The %c and %m placeholders are replaced with voucher_num and voucher using plain
			// String.replace, not format.
			String template = context.getString(R.string.yifaduoshaozhanggongduoshaoyuan);
			voucherText.setText(template.replace("%c",order.getVoucher_num()+"")
					.replace("%m",order.getVoucher()+""));

			if (launchPackage != null && !launchPackage.equals("") )
			{
				// Used only as an installed check. A missing package throws NameNotFoundException,
				// and the catch block then offers a download or the order list.
				context.getPackageManager().getPackageInfo(launchPackage, 0);

				// 当应用存在时
				doButton.setText(R.string.login_game_check_goods);
				doButton.setOnClickListener(new LaunchGameListener(this, launchPackage));
				return;

			}
			else if (order.getDownload_url() != null && !order.getDownload_url().equals(""))
			{
				// 应用不存在，显示下载
				doButton.setText(R.string.download_game);
				// Reached only when no launch package is set but a download URL is.
				doButton.setOnClickListener(new DownloadGameListener(this));
				return;
			}

			// 应用的下载网址也不存在，只弹出提示后设置回到订单列表
			doButton.setText(R.string.ok);
			// Neither a launch package nor a download URL: the button becomes OK and leads to the
			// order list.
			doButton.setOnClickListener(new GoOrderListListener(this));
		}catch (PackageManager.NameNotFoundException ext) {

			// Same choice as the no-package path, made with the fallback listener classes, which
			// have the same outcomes.
			if (order.getDownload_url() != null && !order.getDownload_url().equals(""))
			{
				// 应用不存在，显示下载
				doButton.setText(R.string.download_game);
				doButton.setOnClickListener(new DownloadGameFallbackListener(this));
			}
			else
			{
				doButton.setText(R.string.ok);
				doButton.setOnClickListener(new GoOrderListFallbackListener(this));
			}

		}
	}

	/**
	 * 前往订单列表功能
	 */
	final void goToOrderList()
	{
		dismiss();
		Intent intent = new Intent(context, OrderActivity.class);
		context.startActivity(intent);
		((NewPayActivity) context).finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Back, on key-down, opens OrderActivity and finishes the host. The event is still passed
		// on to super afterwards.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN)
		{
			dismiss();
			Intent intent = new Intent(context, OrderActivity.class);
			context.startActivity(intent);
			((NewPayActivity) context).finish();
		}

		return super.onKeyDown(keyCode, event);
	}

	final void downloadGame()
	{
		dismiss();
		// Listeners call this only when the download URL is non-empty; the URL is trimmed before
		// use.
		GameDownloader.download(order.getGame_name(), order.getGame_pic(),
				order.getDownload_url().trim());
		((NewPayActivity) context).finish();
	}
}
