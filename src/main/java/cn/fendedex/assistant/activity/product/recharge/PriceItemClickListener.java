/*
 * Handles price-grid taps by highlighting the tapped cell and then showing the product at the same
 * index.
 */
package cn.fendedex.assistant.activity.product.recharge;

import android.view.View;
import android.widget.AdapterView;

class PriceItemClickListener implements AdapterView.OnItemClickListener {
  final ProductListCallback callback;

  PriceItemClickListener(ProductListCallback callback) {
    this.callback = callback;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
    // The grid position matches the productList index because ProductListCallback fills priceItems
    // in productList order.
    callback.activity.priceAdapter.setSelectedPosition(pos);
    callback.activity.showProduct(pos);
  }
}
