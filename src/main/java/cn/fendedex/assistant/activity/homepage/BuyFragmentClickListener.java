/*
 * Click handler that opens customer service from a HomePageBuyFragment's activity field, which it
 * reads at click time.
 */
package cn.fendedex.assistant.activity.homepage;

import android.view.View;

import cn.fendedex.assistant.util.UILoader;

class BuyFragmentClickListener implements View.OnClickListener {

    final HomePageBuyFragment fragment;

    BuyFragmentClickListener(HomePageBuyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        UILoader.openCustomerService(fragment.activity);
    }
}
