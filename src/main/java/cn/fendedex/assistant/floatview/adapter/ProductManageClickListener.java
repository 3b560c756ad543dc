/*
 * Shared handler for the down button of product rows. It reads the product from the button's tag
 * and opens ProductShelveDialog in the parent float view with mode value 2; this value is what
 * sets it apart from the up-button handler.
 */
package cn.fendedex.assistant.floatview.adapter;

import android.view.View;

import cn.fendedex.assistant.floatview.productmanager.ProductShelveDialog;
import cn.fendedex.assistant.http.vo.model.product.MyProductInfoModel;

class ProductManageClickListener implements View.OnClickListener {
    final ProductManagerAdapter adapter;

    ProductManageClickListener(ProductManagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        MyProductInfoModel product = (MyProductInfoModel) v.getTag();
        ProductShelveDialog mainView = new ProductShelveDialog(adapter.context, product,
                2, adapter.callback);
        adapter.parentView.openView(mainView);
    }
}
