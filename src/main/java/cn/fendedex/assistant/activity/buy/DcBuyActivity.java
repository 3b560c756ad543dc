package cn.fendedex.assistant.activity.buy;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.util.StringUtils;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 代充下单页: 选区服、填数量、充值帐号等属性和联系方式后由基类下单.
 */
public class DcBuyActivity extends BaseBuyActivity {
	SimpleDraweeView productImageView;
	TextView titleView;
	TextView serverView;
	TextView priceView;
	TextView discountView;
	TextView stockView;
	EditText countInput;
	TextView totalPriceView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.initPage(savedInstanceState, "6");
	}

	@Override
	public void initLayout() {
		setContentView(R.layout.activity_product_buy_dc);
		setTitleText(getString(R.string.title_confirm_order));
		productImageView = (SimpleDraweeView) findViewById(R.id.product_img);
		titleView = (TextView) findViewById(R.id.product_name);
		serverView = (TextView) findViewById(R.id.product_server);
		priceView = (TextView) findViewById(R.id.price);
		discountView = (TextView) findViewById(R.id.discount_info);
		stockView = (TextView) findViewById(R.id.stock_view);
		serverContainer = (LinearLayout) findViewById(R.id.server_area_layout);
		serverNameView = (TextView) findViewById(R.id.server_area_view);
		countInput = (EditText) findViewById(R.id.count_input);
		countInput.addTextChangedListener(new DcCountWatcher(this));
		totalPriceView = (TextView) findViewById(R.id.total_price);
	}

	/**
	 * 输入框中的数量, 空或非数字为0
	 */
	int getBuyCount() {
		try {
			buyCount = Integer.parseInt(countInput.getText().toString().trim());
		} catch (NumberFormatException e) {
			buyCount = 0;
		}
		return buyCount;
	}

	@Override
	public void onProductLoaded() {
		if (product.getImg_number() > 0) {
			productImageView.setImageURI(Uri.parse(product.img[0]));
		}
		titleView.setText(StringUtils.formatText(product.product_title));
		serverView.setText(getString(R.string.qudao) + "：" + product.channel_name + "/" + product.product_subtype_name);
		priceView.setText("￥" + product.product_price);
		// 折扣只显示 0 到 10 之间的值
		if (product.product_discount_info > 0 && product.product_discount_info < 10) {
			discountView.setText(product.product_discount_info + getString(R.string.zhe));
		} else {
			discountView.setVisibility(View.GONE);
		}
		stockView.setText(String.valueOf(product.product_stock));
		// 数量从1开始
		totalPriceView.setText("￥" + productPrice);
	}
}
