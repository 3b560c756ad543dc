/*
 * Detail popup opened from the top-up list; it adds nothing to DcProductDetailAlert.
 */
package cn.fendedex.assistant.floatview.product;

import android.content.Context;

/**
 * 代充列表中打开的商品详情, 与代充商品详情相同.
 */
public class TopUpDetailPanel extends DcProductDetailAlert {

	public TopUpDetailPanel(Context context, String productId) {
		super(context, productId);
	}
}
