/*
 * One-shot layout listener: once the sticky layout has been measured, it unregisters itself and
 * sizes the placeholder to the sticky layout's measured height. It then posts a scroll back to the
 * top.
 */
package cn.fendedex.assistant.activity.homepage;

import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

class SellScrollLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final HomePageSellFragment fragment;

    SellScrollLayoutListener(final HomePageSellFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onGlobalLayout() {
        // Removing itself first stops later layout passes from resizing the placeholder again.
        this.fragment.stickyLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        this.fragment.placeholderView.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, this.fragment.stickyLayout.getMeasuredHeight()));
        this.fragment.scrollView.post(new ScrollToTopRunnable(this));
    }
}
