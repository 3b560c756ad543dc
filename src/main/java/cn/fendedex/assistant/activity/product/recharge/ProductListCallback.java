/*
 * Receives the product-list response for DcDetailActivity. On success it writes the goods list
 * into the activity, rebuilds the price grid from each product's original price, and shows the
 * product picked by findSelectedIndex. Error and cancel only close the loading view and show a
 * toast, and every outcome calls destroyLoading first.
 */
package cn.fendedex.assistant.activity.product.recharge;

import android.view.View;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.activity.product.recharge.adapter.PriceAdapter;
import cn.fendedex.assistant.http.base.callback.ResultListener;
import cn.fendedex.assistant.http.vo.model.product.ProductListModel;

class ProductListCallback implements ResultListener {
  final DcDetailActivity activity;

  ProductListCallback(DcDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  /**
   * 商品列表请求成功
   */
  public void onSuccess(int resultFlag, Object resultObj, Object... extras) throws Exception {
    activity.destroyLoading();
    ProductListModel model = (ProductListModel) resultObj;
    activity.productList = model.getGoods_list();
    // A new adapter is built and attached on each success, before the empty check, so it replaces
    // any previous adapter even when no goods arrive.
    activity.priceAdapter = new PriceAdapter(activity.getApplicationContext(), activity.priceItems);
    activity.gridViewPrice.setAdapter(activity.priceAdapter);
    activity.priceItems.clear();

    // On a null or empty list the money section is hidden and this call sets no item listener.
    if (activity.productList == null || activity.productList.size() == 0) {
      activity.llMoney.setVisibility(View.GONE);
      AppHelper.showToast("商品数据为空");
      return;
    }
    for (int i = 0; i < activity.productList.size(); i++) {
      // Prices become text through String.valueOf, so 6 and 30.5 show as "6.0" and "30.5".
      double productPrice = activity.productList.get(i).product_original_price;
      activity.priceItems.add(String.valueOf(productPrice));
    }
    activity.llMoney.setVisibility(View.VISIBLE);
    activity.priceAdapter.setData(activity.priceItems);
    activity.gridViewPrice.setOnItemClickListener(new PriceItemClickListener(this));
    // 展示当前选中的产品
    int pos = activity.findSelectedIndex();
    activity.priceAdapter.setSelectedPosition(pos);
    activity.showProduct(pos);
  }

  @Override
  /**
   * 商品列表请求错误
   */
  public void onError(int errorFlag, Exception e, Object... extras) {
    activity.destroyLoading();
    AppHelper.showToast("商品列表请求出现异常");
  }

  @Override
  /**
   * 商品列表请求被取消
   */
  public void onCancelled(int resultFlag, Object... extras) {
    activity.destroyLoading();
    AppHelper.showToast("取消商品列表请求");
  }
}
