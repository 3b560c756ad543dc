/*
 * Shared base for order pages that sell by quantity. A subclass calls initCountViews during layout
 * setup and passes its own TextWatcher, then calls showCountInfo once the product is loaded,
 * giving the line to show under the title. getBuyCount reads the typed quantity. product,
 * productPrice and buyCount come from BaseBuyActivity.
 */
package cn.fendedex.assistant.activity.buy;

import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.util.StringUtils;

/**
 * 按数量下单的商品页: 显示标题、区服、单价和库存, 填数量后显示总价; 下单由 BaseBuyActivity 完成.
 */
abstract class BaseCountBuyActivity extends BaseBuyActivity {
	TextView titleView;
	TextView serverView;
	TextView priceView;
	TextView stockView;
	EditText countInput;
	TextView totalPriceView;

	/**
	 * 找出各页共有的视图, 数量输入框挂上本页的 watcher
	 */
	void initCountViews(TextWatcher countWatcher) {
		titleView = (TextView) findViewById(R.id.product_name);
		serverView = (TextView) findViewById(R.id.product_server);
		priceView = (TextView) findViewById(R.id.price);
		stockView = (TextView) findViewById(R.id.stock_view);
		countInput = (EditText) findViewById(R.id.count_input);
		// The page's watcher is attached here, so changes to the quantity box reach the subclass.
		// All six views must be found before showCountInfo uses them.
		countInput.addTextChangedListener(countWatcher);
		totalPriceView = (TextView) findViewById(R.id.total_price);
	}

	/**
	 * 输入框中的数量, 空或非数字为0
	 */
	int getBuyCount() {
		try {
			// Besides returning the count, this stores it in the inherited buyCount field, so each
			// call refreshes that value. For example " 3 " trims to 3, while "", "3a" or a number
			// beyond int range gives 0. A negative entry such as -2 parses as -2.
			buyCount = Integer.parseInt(countInput.getText().toString().trim());
		} catch (NumberFormatException e) {
			buyCount = 0;
		}
		return buyCount;
	}

	/**
	 * 显示各页共有的商品信息, serverText 为区服一行
	 */
	void showCountInfo(String serverText) {
		titleView.setText(StringUtils.formatText(product.product_title));
		serverView.setText(serverText);
		priceView.setText("￥" + product.product_price);
		stockView.setText(String.valueOf(product.product_stock));
		// 数量从1开始
		totalPriceView.setText("￥" + productPrice);
	}
}
