/*
 * Result listener and price-grid click handler for a ProductDetailAlert. On success it stores the
 * product list on the alert, builds one amount option per product, selects the product found by
 * findProductIndex and shows it. Each grid click selects and shows the product at that position.
 * Every callback dismisses the shared loading dialog, and an empty result or an error closes the
 * alert.
 */
package cn.fendedex.assistant.floatview.product;

import android.view.View;
import android.widget.AdapterView;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.common.AppState;
import cn.fendedex.assistant.floatview.adapter.RechargePriceAdapter;
import cn.fendedex.assistant.http.base.callback.ResultListener;
import cn.fendedex.assistant.http.vo.model.product.ProductInfoModel;
import cn.fendedex.assistant.http.vo.model.product.ProductListModel;

/**
 * 同一卖家同一子类型的商品按价格列成金额选项, 显示点开的那件; 点另一金额显示那件商品.
 */
class ProductListCallback implements ResultListener, AdapterView.OnItemClickListener {
	final ProductDetailAlert alert;

	ProductListCallback(ProductDetailAlert alert) {
		this.alert = alert;
	}

	@Override
	public void onSuccess(int requestId, Object t, Object... attachments) throws Exception {
		AppState.loadingDialog.dismiss();
		ProductListModel model = (ProductListModel) t;
		// A null model, a null list or an empty list all count as failure: a toast is shown and
		// the alert closes.
		if (model == null || model.getGoods_list() == null || model.getGoods_list().size() == 0) {
			AppHelper.showToast("获取商品详情失败");
			alert.close();
			return;
		}
		alert.products = model.getGoods_list();
		alert.amountOptions.clear();
		for (ProductInfoModel p : alert.products) {
			// Options are added in the same order as the products, so a grid position is also the
			// product's index.
			alert.amountOptions.add(String.valueOf(p.product_price));
		}
		// The opened product's position, used both for the grid selection and for the product
		// shown.
		int index = alert.findProductIndex();
		alert.priceAdapter = new RechargePriceAdapter(alert.getContext(), alert.amountOptions);
		alert.priceAdapter.setSelectedPosition(index);
		alert.priceGridView.setAdapter(alert.priceAdapter);
		alert.priceGridView.setOnItemClickListener(this);
		alert.showProduct(index);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Depends on the position order matching alert.products.
		alert.priceAdapter.setSelectedPosition(position);
		alert.showProduct(position);
	}

	@Override
	public void onCancelled(int requestId, Object... attachments) {
		AppState.loadingDialog.dismiss();
	}

	@Override
	public void onError(int requestId, Exception e, Object... attachments) {
		AppState.loadingDialog.dismiss();
		AppHelper.showToast("获取商品详情失败");
		alert.close();
	}
}
