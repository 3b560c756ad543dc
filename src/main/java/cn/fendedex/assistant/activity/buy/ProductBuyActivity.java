/*
 * Order page for a single game account, opened with page code "3". It extends BaseBuyActivity
 * directly because it has no quantity box. onProductLoaded copies the product's server into the
 * inherited serverId, then fills the image, title, server, optional seller line and prices.
 */
package cn.fendedex.assistant.activity.buy;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.util.StringUtils;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 游戏帐号下单页: 帐号只有一件且区服固定, 填属性和联系方式后由基类下单.
 */
public class ProductBuyActivity extends BaseBuyActivity {
	SimpleDraweeView productImageView;
	TextView titleView;
	TextView serverView;
	TextView sellerView;
	TextView priceView;
	TextView totalPriceView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.initPage(savedInstanceState, "3");
	}

	@Override
	public void initLayout() {
		setContentView(R.layout.activity_product_buy);
		setTitleText(getString(R.string.title_confirm_order));
		productImageView = (SimpleDraweeView) findViewById(R.id.product_img);
		titleView = (TextView) findViewById(R.id.product_name);
		serverView = (TextView) findViewById(R.id.product_server);
		sellerView = (TextView) findViewById(R.id.seller_view);
		priceView = (TextView) findViewById(R.id.price);
		totalPriceView = (TextView) findViewById(R.id.total_price);
	}

	@Override
	public void onProductLoaded() {
		// 帐号在商品所在的区服交易, 页面没有区服选择
		serverId = product.server_id;
		if (product.getImg_number() > 0) {
			productImageView.setImageURI(Uri.parse(product.img[0]));
		}
		titleView.setText(StringUtils.formatText(product.product_title));
		serverView.setText(getString(R.string.area) + "：" + product.server_name);
		// Without a shop name, the seller line is hidden instead of being left blank.
		if (StringUtils.isNotEmpty(product.seller_shop_name)) {
			sellerView.setText(getString(R.string.shop_name) + ": " + product.seller_shop_name);
		} else {
			sellerView.setVisibility(View.GONE);
		}
		priceView.setText("￥" + product.product_price);
		// The total shows the inherited productPrice directly, since there is no quantity to
		// multiply by.
		totalPriceView.setText("￥" + productPrice);
	}
}
