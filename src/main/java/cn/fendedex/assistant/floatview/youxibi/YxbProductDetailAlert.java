/*
 * Detail alert for a game-coin listing. The base alert is given the product id and type "1", and
 * bindData reads its productInfo to fill the title, a game-plus-amount line and the price, then
 * hands attrs and the server view to the base for buying.
 */
package cn.fendedex.assistant.floatview.youxibi;

import android.content.Context;
import android.widget.TextView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.floatview.base.ProductBaseAlert;

/**
 * 游戏币商品(类型1)的详情, 在其区服直接购买.
 */
public class YxbProductDetailAlert extends ProductBaseAlert {

	public YxbProductDetailAlert(Context context, String productId) {
		super(context, productId, "1");
	}

	@Override
	public void initView() {
		setLayout(R.layout.fv_alert_product_sc_buy);
	}

	@Override
	public void bindData() {
		((TextView) findViewById(R.id.fv_product_title)).setText(productInfo.product_title);
		((TextView) findViewById(R.id.fv_product_desc)).setText(productInfo.game_name + " "
				+ productInfo.coin_count + productInfo.product_subtype_name);
		((TextView) findViewById(R.id.fv_product_price)).setText("￥" + productInfo.product_price);
		gameServerView = (TextView) findViewById(R.id.game_server_view);
		attrs = productInfo.attrs;
		showAttrs(1);
	}
}
