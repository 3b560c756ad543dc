/*
 * Opens the detail screen for a promoted product taken from the clicked view's tag, choosing the
 * screen by productTypeId and passing the id as "product_id".
 */
package cn.fendedex.assistant.activity.homepage.adapter;

import android.content.Intent;
import android.view.View;

import cn.fendedex.assistant.activity.buy.CoinDetailActivity;
import cn.fendedex.assistant.activity.product.recharge.ScDetailActivity;
import cn.fendedex.assistant.http.vo.model.product.HomePagePromotedProductModel;

class PromotedProductClickListener implements View.OnClickListener {

    final HomeAdapter adapter;

    PromotedProductClickListener(HomeAdapter adapter)
    {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // The tag must be a PromotedProductItem; a null tag fails when productTypeId is read.
        HomePagePromotedProductModel.PromotedProductItem item = (HomePagePromotedProductModel.PromotedProductItem) v.getTag();
        Intent intent = null;
        // Type 1 opens CoinDetailActivity and type 4 opens ScDetailActivity; any other id leaves
        // intent null, so the early return below skips the launch.
        switch (item.productTypeId)
        {
            case 1:
                intent = new Intent(adapter.context, CoinDetailActivity.class);
                break;
            case 4:
                intent = new Intent(adapter.context, ScDetailActivity.class);
                break;
        }
        // 未知的商品类型不跳转
        if (intent == null)
        {
            return;
        }
        intent.putExtra("product_id", item.productId);
        adapter.context.startActivity(intent);
    }
}
