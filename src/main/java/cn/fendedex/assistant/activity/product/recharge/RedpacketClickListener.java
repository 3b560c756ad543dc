/*
 * Opens DrawRedpackActivity for a result. It passes the handler's price, sell price and product id
 * as read at click time, plus a setResult flag of true.
 */
package cn.fendedex.assistant.activity.product.recharge;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import cn.fendedex.assistant.activity.buy.DrawRedpackActivity;

class RedpacketClickListener implements View.OnClickListener {
  final ProductDetailViewHandler handler;

  final Activity activity;

  RedpacketClickListener(ProductDetailViewHandler handler, Activity activity) {
    this.handler = handler;
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    final Intent intent = new Intent(this.activity, DrawRedpackActivity.class);
    intent.putExtra("price", this.handler.productPrice);
    intent.putExtra("sellPrice", this.handler.sellPrice);
    intent.putExtra("productId", this.handler.productId);
    intent.putExtra("setResult", true);
    // Request code 0 is the code ScDetailActivity.onActivityResult treats as a red-packet result,
    // and that method reads the redPacketItemList extra.
    this.activity.startActivityForResult(intent, 0);
  }
}
