/*
 * Click handler that opens the voucher help page for a product channel, looked up from the detail
 * activity's state.
 */
package cn.fendedex.assistant.activity.product.recharge;

import android.view.View;

import cn.fendedex.assistant.http.vo.model.product.ProductInfoModel;
import cn.fendedex.assistant.util.UILoader;

class ChannelDetailClickListener implements android.view.View.OnClickListener
{
    final ScDetailActivity activity;

    ChannelDetailClickListener(ScDetailActivity scdetailactivity)
    {
        activity = scdetailactivity;
    }

    @Override
    public void onClick(View view)
    {
        // Reads products and selectedIndex at click time, so it follows whichever product was
        // selected most recently.
        ProductInfoModel productinfomodel = activity.products.get(activity.selectedIndex);
        UILoader.openVoucherHelp(activity, productinfomodel.channel_id);
    }
}
