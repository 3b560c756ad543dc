/*
 * Receives the result of the product list request for the detail activity. Every outcome first
 * dismisses the loading indicator; cancel and error only show a toast. On success it stores the
 * returned goods list on the activity and builds a new price adapter for the price grid. It then
 * fills the activity's price list with each product's original price and selects a default
 * product.
 */
package cn.fendedex.assistant.activity.product.recharge;

import android.view.View;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.activity.product.recharge.adapter.PriceAdapter;
import cn.fendedex.assistant.http.base.callback.ResultListener;
import cn.fendedex.assistant.http.vo.model.product.ProductListModel;

class ScProductListCallback implements ResultListener
{
    final ScDetailActivity activity;

    ScProductListCallback(ScDetailActivity detailActivity)
    {
        activity = detailActivity;
    }

    @Override
    public void onCancelled(int i, Object params[])
    {
        activity.destroyLoading();
        AppHelper.showToast("\u53D6\u6D88\u5546\u54C1\u5217\u8868\u8BF7\u6C42");
    }

    @Override
    public void onError(int i, Exception exception, Object params[])
    {
        activity.destroyLoading();
        AppHelper.showToast("\u5546\u54C1\u5217\u8868\u8BF7\u6C42\u51FA\u73B0\u5F02\u5E38");
    }

    @Override
    public void onSuccess(int i, Object obj, Object params[])
        throws Exception
    {
        activity.destroyLoading();
        ProductListModel model = (ProductListModel)obj;
        activity.products = model.getGoods_list();
        activity.priceAdapter = new PriceAdapter(activity.getApplicationContext(), activity.priceList);
        activity.gridViewPrice.setAdapter(activity.priceAdapter);
        // Clears prices left from an earlier response before refilling; the same list is later
        // handed to setPriceList.
        activity.priceList.clear();
        // A null or empty goods list hides the money area and returns early, so the grid gets no
        // item click listener in that case.
        if (activity.products == null || activity.products.size() == 0)
        {
            activity.llMoney.setVisibility(View.GONE);
            AppHelper.showToast("\u5546\u54C1\u6570\u636E\u4E3A\u7A7A");
            return;
        }
        // Walks the products in order, so price positions match product indexes: the price at grid
        // position 2 comes from products.get(2).
        int j = 0;
        do
        {
            if (j >= activity.products.size())
            {
                activity.llMoney.setVisibility(View.VISIBLE);
                activity.priceAdapter.setPriceList(activity.priceList);
                activity.gridViewPrice.setOnItemClickListener(new ScPriceItemClickListener(this));
                // select the default product once the price grid is filled
                i = activity.indexOfProduct();
                activity.priceAdapter.setSelectedPosition(i);
                activity.showProduct(i);
                return;
            }
            double d = activity.products.get(j).product_original_price;
            activity.priceList.add(String.valueOf(d));
            j++;
        } while (true);
    }
}
