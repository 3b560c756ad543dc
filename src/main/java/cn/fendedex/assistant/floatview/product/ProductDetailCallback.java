/*
 * Receives the product-detail response for ProductDetailAlert. On success it stores the model in
 * alert.product and starts the list query. On error it dismisses the loading dialog, shows a toast
 * and closes the alert. A cancel does nothing, which leaves the loading dialog showing.
 */
package cn.fendedex.assistant.floatview.product;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.common.AppState;
import cn.fendedex.assistant.http.base.callback.ResultListener;
import cn.fendedex.assistant.http.vo.model.product.ProductInfoModel;

class ProductDetailCallback implements ResultListener {
	final ProductDetailAlert alert;

	ProductDetailCallback(ProductDetailAlert alert) {
		this.alert = alert;
	}

	@Override
	public void onSuccess(int requestId, Object t, Object... attachments)
			throws Exception {
		// Assigned before onProductLoaded, because queryProductList reads the product's subtype,
		// game, channel and seller.
		alert.product = (ProductInfoModel) t;
		alert.onProductLoaded();
	}

	@Override
	public void onCancelled(int requestId, Object... attachments) {
	}

	@Override
	public void onError(int requestId, Exception e,
			Object... attachments) {
		AppState.loadingDialog.dismiss();
		AppHelper.showToast("获取商品详情失败");
		alert.close();
	}
}
