/*
 * Opens a BuyConfirmAlert for the detail alert's current productId, which showProduct keeps in
 * step with the product on screen.
 */
package cn.fendedex.assistant.floatview.product;

import android.view.View;

class BuyClickListener implements View.OnClickListener {
	final ProductDetailAlert alert;

	BuyClickListener(ProductDetailAlert alert) {
		this.alert = alert;
	}

	@Override
	public void onClick(View v) {

		BuyConfirmAlert alert = new BuyConfirmAlert(this.alert.getContext(),this.alert.productId);
		this.alert.showAlert(alert);

	}
}
