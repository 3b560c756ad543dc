/*
 * Shared handler for the up button of product rows. It reads the product that bindProduct stored
 * in the button's tag and opens ProductShelveDialog in the parent float view, passing mode value 1
 * and the adapter's callback.
 */
package cn.fendedex.assistant.floatview.adapter;

import android.view.View;

import cn.fendedex.assistant.floatview.productmanager.ProductShelveDialog;
import cn.fendedex.assistant.http.vo.model.product.MyProductInfoModel;

class ProductEditClickListener implements View.OnClickListener {
    final ProductManagerAdapter adapter;

    ProductEditClickListener(ProductManagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        MyProductInfoModel product = (MyProductInfoModel) v.getTag();
        ProductShelveDialog mainView = new ProductShelveDialog(adapter.context, product,
                1, adapter.callback);
        adapter.parentView.openView(mainView);
    }
}
