/*
 * Handles the shelve button. It records the review type on the adapter, shows the loading dialog,
 * and asks the server through product.check_verify whether this product needs review. A
 * VerifyRequestCallback continues the flow when the request ends.
 */
package cn.fendedex.assistant.activity.publish.manager;

import android.view.View;

import cn.fendedex.assistant.http.HttpRequester;
import cn.fendedex.assistant.http.vo.param.product.ProductVerifyModel;
import cn.fendedex.assistant.http.vo.param.product.ProductVerifyParam;

class VerifyClickListener implements View.OnClickListener {
    final ProductManageAdapter adapter;
    final int position;

    VerifyClickListener(ProductManageAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {

        // Status 5 is labeled as a failed review in getView. verifyType becomes 2 for it and 1
        // otherwise, and since it lives on the shared adapter, the latest click decides its value.
        if (adapter.products.get(position).product_status == 5) {
            adapter.verifyType = 2;
        } else {
            adapter.verifyType = 1;
        }

        ProductVerifyParam productVerifyParam = new ProductVerifyParam();
        productVerifyParam.setProduct_id(adapter.products
                .get(position).product_id);

        adapter.loadingDialog.showLoading();
        HttpRequester request = new HttpRequester(new VerifyRequestCallback(this));
        request.sendRequest(9999, "product.check_verify",
                productVerifyParam, ProductVerifyModel.class);
    }
}
