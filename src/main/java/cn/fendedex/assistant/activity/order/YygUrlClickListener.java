/*
 * Opens the order's yyg page titled with its description, or shows a toast when the URL is
 * missing.
 */
package cn.fendedex.assistant.activity.order;

import android.view.View;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.util.UILoader;

class YygUrlClickListener implements View.OnClickListener {

	final OrderDetailActivity activity;

	YygUrlClickListener(OrderDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Both null and empty URLs fall to the toast; getYyg_info() must not be null here.
		if (activity.orderModel.getYyg_info().getUrl() == null
				|| activity.orderModel.getYyg_info().getUrl()
						.equals("")) {
			AppHelper.showToastResource(R.string.weihuoqu_url);
		} else {
			UILoader.openTitledPage(activity, activity.orderModel
					.getYyg_info().getUrl(), activity.orderModel.getYyg_info()
					.getDesc());
		}
	}
}
