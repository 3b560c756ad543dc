/*
 * Click handler that opens the sell process help page through UILoader, using the sell fragment's
 * activity as the context.
 */
package cn.fendedex.assistant.activity.homepage;

import android.view.View;

import cn.fendedex.assistant.util.UILoader;

class SellActionClickListener implements View.OnClickListener {
    final  HomePageSellFragment fragment;

    SellActionClickListener(final HomePageSellFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        UILoader.openSellProcessHelp(this.fragment.activity);
    }
}
