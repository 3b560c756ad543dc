/*
 * Opens the detail view for a tapped product row, choosing the view by product_type_id. "1" opens
 * YouxibiProductView and "3" opens ZhanghaoProductView, both in detail mode; "2" only shows a
 * toast, and any other value does nothing. One instance is made per bind and holds that row's
 * product.
 */
package cn.fendedex.assistant.floatview.adapter;

import android.view.View;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.floatview.youxibi.YouxibiProductView;
import cn.fendedex.assistant.floatview.zhanghao.ZhanghaoProductView;
import cn.fendedex.assistant.http.vo.model.product.MyProductInfoModel;

class ProductItemClickListener implements View.OnClickListener {
    final ProductManagerAdapter adapter;
    final MyProductInfoModel product;

    ProductItemClickListener(ProductManagerAdapter adapter, MyProductInfoModel product) {
        this.adapter = adapter;
        this.product = product;
    }

    @Override
    public void onClick(View view) {
        // product_type_id must not be null, because equals is called on it.
        if (product.product_type_id.equals("2")) {
            AppHelper.showToast("对不起,浮窗暂时不支持装备商品相关功能,请转至app!");
        } else if (product.product_type_id.equals("1")) {
            YouxibiProductView mainView = new YouxibiProductView(adapter.context, product.game_id,
                    product.game_name, YouxibiProductView.MODE_DETAIL, product.product_id);
            adapter.parentView.openView(mainView);
        } else if (product.product_type_id.equals("3")) {
            // Expects image_list to hold at least one entry; the parent view's current width is
            // passed to the new view along with the first image.
            ZhanghaoProductView mainView = new ZhanghaoProductView(adapter.context, "", product.game_id, adapter.parentView.getWidth(),
                    product.image_list[0], product.game_name, ZhanghaoProductView.MODE_DETAIL, product.product_id);
            adapter.parentView.openView(mainView);
        }
    }
}
