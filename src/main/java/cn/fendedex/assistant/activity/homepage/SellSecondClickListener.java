/*
 * Click handler that opens the customer service page through UILoader, using the sell fragment's
 * activity as the context.
 */
package cn.fendedex.assistant.activity.homepage;

import android.view.View;

import cn.fendedex.assistant.util.UILoader;

class SellSecondClickListener implements View.OnClickListener {
    final HomePageSellFragment fragment;

    SellSecondClickListener(final HomePageSellFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        UILoader.openCustomerService(this.fragment.activity);
    }
}
