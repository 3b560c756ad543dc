/*
 * Shares the product at one row of the adapter. On click it picks a share page type from the
 * product's type, builds a share-code param for the product, and chooses an image. It then hands
 * the share URL, title, game name, image and param to ShareUtil.
 */
package cn.fendedex.assistant.activity.publish.manager;

import android.view.View;

import cn.fendedex.assistant.http.vo.model.product.MyProductInfoModel;
import cn.fendedex.assistant.http.vo.param.other.GetShareCodeParam;
import cn.fendedex.assistant.util.ShareUtil;

/**
 * 分享该行的商品: 账号、游戏币、装备各有自己的分享页
 */
class ShareClickListener implements View.OnClickListener {
    final ProductManageAdapter adapter;
    /**
     * The index is captured when the listener is made, and the product is looked up only at click
     * time.
     */
    final int position;

    ShareClickListener(ProductManageAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        MyProductInfoModel product = adapter.products.get(position);
        // 分享页类型: 5账号 7游戏币 8装备
        int type = "1".equals(product.product_type_id) ? 7 : "2".equals(product.product_type_id) ? 8 : 5;
        GetShareCodeParam param = new GetShareCodeParam();
        param.setType(1);
        param.setProduct_id(product.product_id);
        // The first listed image is used when the array is non-null and non-empty; otherwise the
        // game's picture is used.
        String image = product.image_list != null && product.image_list.length > 0
                ? product.image_list[0] : product.game_pic;
        ShareUtil.share(adapter.activity, null, ShareUtil.buildShareUrl(type, product.product_id),
                product.product_title, product.game_name, image, param);
    }
}
