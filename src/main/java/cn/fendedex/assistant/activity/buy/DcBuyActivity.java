/*
 * Order page for top-up products, opened with page code "6". It binds the image, the discount text
 * and the server picker views, and attaches DcCountWatcher to the quantity box. After loading, it
 * shows the first image, the shared product lines and, when the value is in range, the discount.
 */
package cn.fendedex.assistant.activity.buy;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.fendedex.assistant.R;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 代充下单页: 选区服、填数量、充值帐号等属性和联系方式后由基类下单.
 */
public class DcBuyActivity extends BaseCountBuyActivity {
	SimpleDraweeView productImageView;
	TextView discountView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.initPage(savedInstanceState, "6");
	}

	@Override
	public void initLayout() {
		setContentView(R.layout.activity_product_buy_dc);
		setTitleText(getString(R.string.title_confirm_order));
		productImageView = (SimpleDraweeView) findViewById(R.id.product_img);
		discountView = (TextView) findViewById(R.id.discount_info);
		serverContainer = (LinearLayout) findViewById(R.id.server_area_layout);
		serverNameView = (TextView) findViewById(R.id.server_area_view);
		initCountViews(new DcCountWatcher(this));
	}

	@Override
	public void onProductLoaded() {
		if (product.getImg_number() > 0) {
			productImageView.setImageURI(Uri.parse(product.img[0]));
		}
		// This line shows the channel and then the subtype, while the coin page shows the subtype
		// and then the server.
		showCountInfo(getString(R.string.qudao) + "：" + product.channel_name + "/" + product.product_subtype_name);
		// 折扣只显示 0 到 10 之间的值
		if (product.product_discount_info > 0 && product.product_discount_info < 10) {
			// For example, a discount of 8.5 shows as 8.5 followed by the discount suffix.
			discountView.setText(product.product_discount_info + getString(R.string.zhe));
		} else {
			discountView.setVisibility(View.GONE);
		}
	}
}
