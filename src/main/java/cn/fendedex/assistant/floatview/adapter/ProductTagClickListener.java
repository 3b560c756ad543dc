/*
 * Shared handler for the modify button. It reads the product from the button's tag and opens an
 * edit view chosen by product_type_id: YouxibiProductView for "1" or ZhanghaoProductView for "3",
 * both in modify mode, while "2" only shows a toast. Before the view opens, the adapter's
 * ProductActionListener is handed to it as its result callback.
 */
package cn.fendedex.assistant.floatview.adapter;

import android.view.View;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.floatview.youxibi.YouxibiProductView;
import cn.fendedex.assistant.floatview.zhanghao.ZhanghaoProductView;
import cn.fendedex.assistant.http.vo.model.product.MyProductInfoModel;

class ProductTagClickListener implements View.OnClickListener {
    final ProductManagerAdapter adapter;

    ProductTagClickListener(ProductManagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        MyProductInfoModel product = (MyProductInfoModel) view.getTag();

        if (product.product_type_id.equals("1")) {
            YouxibiProductView mainView = new YouxibiProductView(adapter.context,
                    product.game_id, product.game_name, YouxibiProductView.MODE_MODIFY, product.product_id);
            mainView.setResultCallback(adapter.callback);
            adapter.parentView.openView(mainView);
        } else if (product.product_type_id.equals("3")) {
            // As in the row handler, image_list needs at least one entry and product_type_id must
            // not be null.
            ZhanghaoProductView mainView = new ZhanghaoProductView(adapter.context, "",
                    product.game_id, adapter.parentView.getWidth(), product.image_list[0], product.game_name,
                    ZhanghaoProductView.MODE_MODIFY, product.product_id);
            mainView.setResultCallback(adapter.callback);
            adapter.parentView.openView(mainView);
        } else if (product.product_type_id.equals("2")) {
            AppHelper.showToast("对不起,浮窗暂时不支持装备商品相关功能,请转至app!");
        }
    }
}
