/*
 * Handles taps on the price grid by marking the tapped position as selected in the price adapter,
 * then showing that product in the detail activity.
 */
package cn.fendedex.assistant.activity.product.recharge;

import android.view.View;
import android.widget.AdapterView;

class ScPriceItemClickListener implements android.widget.AdapterView.OnItemClickListener
{
    final ScProductListCallback callback;

    ScPriceItemClickListener(ScProductListCallback listCallback)
    {
        callback = listCallback;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int i, long id)
    {
        callback.activity.priceAdapter.setSelectedPosition(i);
        callback.activity.showProduct(i);
    }
}
