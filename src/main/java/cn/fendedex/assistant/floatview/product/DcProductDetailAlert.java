/*
 * Detail popup for product type "6". It uses the fv_alert_product_sc_buy layout, fills in the
 * title, subtype name and price from productInfo, then shows the attributes. For example, a
 * discount of 9.2 gives "￥" plus the price followed by "  9.2折", while 0 or 10 adds nothing.
 */
package cn.fendedex.assistant.floatview.product;

import android.content.Context;
import android.widget.TextView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.floatview.base.ProductBaseAlert;

/**
 * 代充商品(类型6)的详情, 填写充值的账号和区服后直接购买.
 */
public class DcProductDetailAlert extends ProductBaseAlert {

	public DcProductDetailAlert(Context context, String productId) {
		// The type code "6" is fixed here and passed to the base together with the product id.
		super(context, productId, "6");
	}

	@Override
	public void initView() {
		setLayout(R.layout.fv_alert_product_sc_buy);
	}

	@Override
	public void bindData() {
		((TextView) findViewById(R.id.fv_product_title)).setText(productInfo.product_title);
		((TextView) findViewById(R.id.fv_product_desc)).setText(productInfo.product_subtype_name);
		// 折扣在 0 与 10 之间时显示, 如 9.2折
		String discount = productInfo.product_discount_info > 0 && productInfo.product_discount_info < 10
				? "  " + productInfo.product_discount_info + "折" : "";
		((TextView) findViewById(R.id.fv_product_price)).setText("￥" + productInfo.product_price + discount);
		// Both inherited fields are set before showAttrs, which runs last.
		gameServerView = (TextView) findViewById(R.id.game_server_view);
		attrs = productInfo.attrs;
		showAttrs(1);
	}
}
