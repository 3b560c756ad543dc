/*
 * Recharge plate holding two tabs for the given game, first-charge goods and top-up goods.
 */
package cn.fendedex.assistant.floatview.product;

import android.content.Context;

/**
 * 充值版块: 本游戏的首充号和代充商品.
 */
public class RechargePlate extends GoodsPlate {

	public RechargePlate(Context context, String packageCode, String gameId) {
		super(context);
		// Added first, so this tab is checked and loaded when the plate is built.
		addGoodsPanel("首充号", new FirstChargeGoodsPanel(context, this, packageCode, gameId));
		addGoodsPanel("代充", new TopUpGoodsPanel(context, this, packageCode, gameId));
	}
}
