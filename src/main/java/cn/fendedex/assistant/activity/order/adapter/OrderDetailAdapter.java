/*
 * Lists the games of orders, one row each, and picks the button per row: a launch button when
 * package_code names an installed package, else a download button when download_url is non-empty,
 * else none.
 */
package cn.fendedex.assistant.activity.order.adapter;

import android.content.Context;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.http.vo.model.order.OrderModel;
import cn.fendedex.assistant.util.StringUtils;

import java.util.List;

/**
 * 订单的游戏: 已安装时启动游戏, 未安装且有下载地址时下载
 */
public class OrderDetailAdapter extends BaseAdapter {

	Context context;
	long downloadId;
	private List<OrderModel> orders;

	public OrderDetailAdapter(Context context, List<OrderModel> orders) {
		this.context = context;
		this.orders = orders;
	}

	@Override
	public int getCount() {
		return orders.size();
	}

	@Override
	public Object getItem(int position) {
		return orders.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Rows are reused without a holder; the name and the button's text, visibility and
			// listener are set again on each bind, so nothing from a previous order remains.
			convertView = LayoutInflater.from(context).inflate(R.layout.item_order_detail_game, null);
		}
		OrderModel model = orders.get(position);
		((TextView) convertView.findViewById(R.id.txt_game_name)).setText(model.getGame_name());
		Button button = (Button) convertView.findViewById(R.id.download_button);
		String packageName = model.getPackage_code();
		boolean installed = false;
		// An empty package code skips the lookup and counts as not installed; getPackageInfo
		// throws NameNotFoundException for a missing package, which also means not installed.
		if (StringUtils.isNotEmpty(packageName)) {
			try {
				context.getPackageManager().getPackageInfo(packageName, 0);
				installed = true;
			} catch (PackageManager.NameNotFoundException e) {
				installed = false;
			}
		}
		// Installed wins over the download URL: an order with both gets the launch button.
		if (installed) {
			button.setText(R.string.login_game_check_goods);
			button.setVisibility(View.VISIBLE);
			button.setOnClickListener(new LaunchGameListener(this, model, packageName));
		} else if (StringUtils.isNotEmpty(model.getDownload_url())) {
			button.setText(R.string.download_game);
			button.setVisibility(View.VISIBLE);
			button.setOnClickListener(new DownloadClickListener(this, model));
		} else {
			button.setVisibility(View.GONE);
		}
		return convertView;
	}
}
