/*
 * Once AppHelper.isTokenValid() passes, opens OrderActivity for the tapped buyer order tile,
 * turning the grid position into an order_status_type code.
 */
package cn.fendedex.assistant.activity.homepage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.activity.order.OrderActivity;

class OrderStatusItemClickListener implements AdapterView.OnItemClickListener {
	final NewUserCenterFragment fragment;

	OrderStatusItemClickListener(final NewUserCenterFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (AppHelper.isTokenValid()) {

			Bundle bundle = new Bundle();
			// Positions 0 to 3 map to status codes 0, 2, 6 and 8, so tapping position 2 sends 6.
			// Any other position sends -9999.
			switch (position) {
			case 0:// "待付款"
				bundle.putInt("order_status_type", 0);
				break;
			case 1:// "待发货"
				bundle.putInt("order_status_type", 2);
				break;
			case 2:// "已完成"
				bundle.putInt("order_status_type", 6);
				break;
			case 3:// "退款"
				bundle.putInt("order_status_type", 8);
				break;
			default:
				bundle.putInt("order_status_type", -9999);
				break;
			}

			Intent intent = new Intent(this.fragment.activity,
					OrderActivity.class);
			intent.putExtras(bundle);

			this.fragment.startActivity(intent);

		}

	}
}
