/*
 * Opens an installed game for an order by its package name, first writing the order's account
 * details to a file in external storage when the product type id is "4".
 */
package cn.fendedex.assistant.activity.order;

import android.content.Intent;
import android.os.Environment;
import android.view.View;

import cn.fendedex.assistant.http.vo.model.order.OrderModel;
import cn.fendedex.assistant.util.FileUtils;

class LaunchGameClickListener implements View.OnClickListener {

	final OrderDetailActivity activity;
	final OrderModel model;
	final String packageName;

	LaunchGameClickListener(OrderDetailActivity activity, OrderModel model,
			String packageName) {
		this.activity = activity;
		this.model = model;
		this.packageName = packageName;
	}

	@Override
	public void onClick(View v) {
		// 商品类型为4时,把账号信息写入外部存储供游戏读取
		if (model.getProduct_type_id().equals("4")) {
			// The file name is fixed, so each write targets the same szsdk.txt at the root of
			// external storage.
			String path = Environment.getExternalStorageDirectory().getAbsolutePath()
					+ "/szsdk.txt";
			// Field values are inserted as they are, without escaping, so a quote in any of them
			// would end up inside the written text.
			String data = "{name:\"" + model.getGame_account() + "\",password:\""
					+ model.getGame_password() + "\",gameName:\""
					+ model.getGame_name() + "\",gameId:\"" + model.getGame_id()
					+ "\"}";
			// The final argument true is passed on to FileUtils.writeFile unchanged.
			FileUtils.writeFile(data.getBytes(), path, true);
		}
		// 打开app启动界面
		Intent startAppIntent = activity.getPackageManager().getLaunchIntentForPackage(
				packageName);
		activity.startActivity(startAppIntent);
	}
}
