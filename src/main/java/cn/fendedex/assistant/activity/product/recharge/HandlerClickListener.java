/*
 * Forwards a click to ProductDetailViewHandler.startDownload with the activity and product model
 * captured at construction, so every click uses the model given here rather than one chosen later.
 */
package cn.fendedex.assistant.activity.product.recharge;

import android.app.Activity;
import android.view.View;

import cn.fendedex.assistant.http.vo.model.product.ProductInfoModel;

class HandlerClickListener implements View.OnClickListener {
  final ProductDetailViewHandler handler;

  final Activity activity;

  final ProductInfoModel model;

  HandlerClickListener(ProductDetailViewHandler handler, Activity activity,
      ProductInfoModel model) {
    this.handler = handler;
    this.activity = activity;
    this.model = model;
  }

  @Override
  public void onClick(View view) {
    handler.startDownload(activity, model);
  }
}
