/*
 * Detail popup opened from the first-charge list; it adds nothing to ProductDetailAlert.
 */
package cn.fendedex.assistant.floatview.product;

import android.content.Context;

/**
 * 首充号列表中打开的商品详情, 与首充商品详情相同.
 */
public class FirstChargeDetailPanel extends ProductDetailAlert {

	public FirstChargeDetailPanel(Context context, String productId) {
		super(context, productId);
	}
}
