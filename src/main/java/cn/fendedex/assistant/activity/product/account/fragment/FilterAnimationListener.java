/*
 * When an animation on the goods fragment ends, hides the filter panels that do not belong to the
 * fragment's current filterType, reading and writing that fragment's fields directly. filterType 1
 * leaves subtypeFilter untouched, 2 leaves priceFilter, 3 leaves accountFilter and 4 leaves
 * timeFilter, while every other panel is set to GONE.
 */
package cn.fendedex.assistant.activity.product.account.fragment;

import android.view.View;
import android.view.animation.Animation;

class FilterAnimationListener implements Animation.AnimationListener {
    final GoodsFragment goodsFragment;

    FilterAnimationListener(GoodsFragment goodsFragment) {
        this.goodsFragment = goodsFragment;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The panel that matches filterType is not made visible here; it keeps whatever visibility
        // the fragment gave it before the animation ran.
        if (((goodsFragment.filterType))== 1) {
            goodsFragment.priceFilter.setVisibility(View.GONE);
            goodsFragment.accountFilter.setVisibility(View.GONE);
            goodsFragment.timeFilter.setVisibility(View.GONE);
        } else if (((goodsFragment.filterType))== 2) {
            goodsFragment.subtypeFilter.setVisibility(View.GONE);
            goodsFragment.accountFilter.setVisibility(View.GONE);
            goodsFragment.timeFilter.setVisibility(View.GONE);
        } else if (((goodsFragment.filterType))== 3) {
            goodsFragment.subtypeFilter.setVisibility(View.GONE);
            goodsFragment.priceFilter.setVisibility(View.GONE);
            goodsFragment.timeFilter.setVisibility(View.GONE);
        } else if (((goodsFragment.filterType))== 4) {
            goodsFragment.subtypeFilter.setVisibility(View.GONE);
            goodsFragment.priceFilter.setVisibility(View.GONE);
            goodsFragment.accountFilter.setVisibility(View.GONE);
        } else {
            goodsFragment.subtypeFilter.setVisibility(View.GONE);
            goodsFragment.priceFilter.setVisibility(View.GONE);
            goodsFragment.accountFilter.setVisibility(View.GONE);
            goodsFragment.timeFilter.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
