/*
 * Opens the report page for the product shown in GoodsInfoActivity as a titled web page whose URL
 * carries the product id. It does so only when AppHelper.isTokenValid() returns true; otherwise a
 * click does nothing here.
 */
package cn.fendedex.assistant.activity.product.account;

import android.view.View;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.util.AppPrefs;
import cn.fendedex.assistant.util.UILoader;

class ReportClickListener implements View.OnClickListener {
	private final GoodsInfoActivity activity;

	ReportClickListener(GoodsInfoActivity goodsInfoActivity) {
		activity = goodsInfoActivity;
	}

	public void onClick(View v) {
		if (AppHelper.isTokenValid()) {
			UILoader.openTitledPage(activity, AppPrefs.getAppWebUrl()
					+ "report/account.html?product_id=" + activity.productId,
					activity.getString(R.string.jubao));
		}
	}

}
