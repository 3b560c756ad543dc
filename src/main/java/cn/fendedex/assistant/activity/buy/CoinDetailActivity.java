/*
 * Product detail page for game coins that also serves as the order form, opened with page code
 * "1". initLayout binds the views, including the inherited server picker fields serverContainer
 * and serverNameView, and attaches CoinCountWatcher to the quantity box. onProductLoaded fills the
 * views from the loaded product. shareTitle and shareImage hold the values used for sharing and
 * are set only in onProductLoaded.
 */
package cn.fendedex.assistant.activity.buy;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.util.StringUtils;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 游戏币商品详情兼下单页: 填数量、区服和联系方式后由基类下单.
 */
public class CoinDetailActivity extends BaseCountBuyActivity {
	SimpleDraweeView productImageView;
	TextView sellerView;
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
		sellerView = (TextView) findViewById(R.id.seller_view);
		serverContainer = (LinearLayout) findViewById(R.id.server_area_layout);
		serverNameView = (TextView) findViewById(R.id.server_area_view);
		initCountViews(new CoinCountWatcher(this));
		shareButton = (ImageButton) findViewById(R.id.btn_share);
		shareButton.setOnClickListener(new ShareCoinListener(this));
	}

	@Override
	public void onProductLoaded() {
		// Only the first image is shown. With no images, the picture view keeps its default and
		// shareImage stays null.
		if (product.getImg_number() > 0) {
			productImageView.setImageURI(Uri.parse(product.img[0]));
			shareImage = product.img[0];
		}
		shareTitle = product.product_title;
		// The server line shows the subtype and then the server name.
		showCountInfo(getString(R.string.area) + "：" + product.product_subtype_name + "/" + product.server_name);
		// Without a shop name, the seller line is hidden instead of being left blank.
		if (StringUtils.isNotEmpty(product.seller_shop_name)) {
			sellerView.setText(getString(R.string.shop_name) + ": " + product.seller_shop_name);
		} else {
			sellerView.setVisibility(View.GONE);
		}
	}
}
