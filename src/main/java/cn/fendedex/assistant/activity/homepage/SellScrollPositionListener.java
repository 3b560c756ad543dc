/*
 * On every global layout pass, reports the scroll view's current vertical offset to the fragment's
 * onScrollChanged, so the method runs even when no scrolling happens.
 */
package cn.fendedex.assistant.activity.homepage;

import android.view.ViewTreeObserver;

class SellScrollPositionListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final HomePageSellFragment fragment;

    SellScrollPositionListener(final HomePageSellFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onGlobalLayout() {
        this.fragment.onScrollChanged(this.fragment.scrollView.getScrollY());
    }
}
