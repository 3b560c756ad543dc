package cn.fendedex.assistant.activity.product.recharge;

import android.view.View;
import android.widget.AdapterView;

/**
 * The grid position is used directly as a products index. This relies on priceList being built in
 * the same order. Highlight and detail are updated together.
 */
class ScPriceItemClickListener implements android.widget.AdapterView.OnItemClickListener
{
    final ScProductListCallback callback;

    ScPriceItemClickListener(ScProductListCallback productlistcallback2)
    {
        callback = productlistcallback2;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l)
    {
        callback.activity.priceAdapter.setSelectedPosition(i);
        callback.activity.showProduct(i);
    }
}
