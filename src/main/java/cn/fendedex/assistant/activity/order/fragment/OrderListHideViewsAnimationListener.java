/*
 * Hides the order list fragment's views only after their hide animation ends, so they stay visible
 * while animating out. The fragment's hideMode chooses which views are hidden.
 */
package cn.fendedex.assistant.activity.order.fragment;

import android.view.View;
import android.view.animation.Animation;

class OrderListHideViewsAnimationListener implements Animation.AnimationListener {
    final OrderListFragment fragment;

    OrderListHideViewsAnimationListener(OrderListFragment orderListFragment) {
        this.fragment = orderListFragment;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // hideMode 1 hides hideView and hideMode 2 hides otherHideView. Any other value, such as
        // 0, hides both. Setting GONE also gives up their layout space.
        if (fragment.hideMode == 1) {
            fragment.hideView.setVisibility(View.GONE);
        } else if (fragment.hideMode == 2) {
            fragment.otherHideView.setVisibility(View.GONE);
        } else {
            fragment.otherHideView.setVisibility(View.GONE);
            fragment.hideView.setVisibility(View.GONE);
        }
    }
}
