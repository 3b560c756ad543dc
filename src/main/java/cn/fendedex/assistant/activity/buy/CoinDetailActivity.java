package cn.fendedex.assistant.activity.buy;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.util.StringUtils;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 游戏币商品详情兼下单页: 填数量、区服和联系方式后由基类下单.
 */
public class CoinDetailActivity extends BaseBuyActivity {
	SimpleDraweeView productImageView;
	TextView titleView;
	TextView serverView;
	TextView priceView;
	TextView stockView;
	TextView sellerView;
	EditText countInput;
	TextView totalPriceView;
	ImageButton shareButton;
	String shareTitle;
	String shareImage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.initPage(savedInstanceState, "1");
	}

	@Override
	public void initLayout() {
		setContentView(R.layout.activity_coin_detail);
		setTitleText(getString(R.string.coin_detail));
		productImageView = (SimpleDraweeView) findViewById(R.id.product_img);
		titleView = (TextView) findViewById(R.id.product_name);
		serverView = (TextView) findViewById(R.id.product_server);
		priceView = (TextView) findViewById(R.id.price);
		stockView = (TextView) findViewById(R.id.stock_view);
		sellerView = (TextView) findViewById(R.id.seller_view);
		serverContainer = (LinearLayout) findViewById(R.id.server_area_layout);
		serverNameView = (TextView) findViewById(R.id.server_area_view);
		countInput = (EditText) findViewById(R.id.count_input);
		countInput.addTextChangedListener(new CoinCountWatcher(this));
		totalPriceView = (TextView) findViewById(R.id.total_price);
		shareButton = (ImageButton) findViewById(R.id.btn_share);
		shareButton.setOnClickListener(new ShareCoinListener(this));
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
			shareImage = product.img[0];
		}
		shareTitle = product.product_title;
		titleView.setText(StringUtils.formatText(product.product_title));
		serverView.setText(getString(R.string.area) + "：" + product.product_subtype_name + "/" + product.server_name);
		priceView.setText("￥" + product.product_price);
		stockView.setText(String.valueOf(product.product_stock));
		if (StringUtils.isNotEmpty(product.seller_shop_name)) {
			sellerView.setText(getString(R.string.shop_name) + ": " + product.seller_shop_name);
		} else {
			sellerView.setVisibility(View.GONE);
		}
		// 数量从1开始
		totalPriceView.setText("￥" + productPrice);
	}
}
