/*
 * Closes the product detail alert when its back button is clicked; attached in
 * ProductDetailAlert.init.
 */
package cn.fendedex.assistant.floatview.product;

import android.view.View;

class ProductBackClickListener implements View.OnClickListener {
	final ProductDetailAlert alert;

	ProductBackClickListener(ProductDetailAlert alert) {
		this.alert = alert;
	}

	@Override
	public void onClick(View v) {
		alert.close();
	}
}
