/*
 * Updates GameInfoActivity's tab state whenever the pager selects a page. It picks currentTabType,
 * currentFragment and the ask button's visibility from the selected fragment's class. It hides the
 * keyboard after every selection.
 */
package cn.fendedex.assistant.activity.product;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import cn.fendedex.assistant.activity.product.account.fragment.GoodsFragment;
import cn.fendedex.assistant.activity.product.coin.CoinFragment;
import cn.fendedex.assistant.activity.product.equipment.EquipmentFragment;
import cn.fendedex.assistant.activity.product.gift.GiftPackageFragment;
import cn.fendedex.assistant.activity.product.recharge.fragment.RechargeDcFragment;
import cn.fendedex.assistant.activity.product.recharge.fragment.RechargeScFragment;
import cn.fendedex.assistant.activity.product.recharge.fragment.RechargeSdcFragment;
import cn.fendedex.assistant.util.KeyboardUtil;

class PageChangeListener implements ViewPager.OnPageChangeListener {
    final GameInfoActivity activity;

    PageChangeListener(GameInfoActivity activity) {
        this.activity = activity;
    }

    public void onPageSelected(int position) {
        // The position indexes activity.fragments, which must match the order of the pager's
        // pages.
        Fragment fragment = activity.fragments.get(position);
        // All three recharge fragment types give tab type 1, but only the sc and dc types set a
        // current fragment.
        if (fragment instanceof RechargeScFragment) {
            activity.currentTabType = 1;
            activity.currentFragment = activity.scFragment;
            activity.askButton.setVisibility(View.GONE);
        } else if (fragment instanceof RechargeSdcFragment) {
            activity.currentTabType = 1;
            // The sdc recharge page has no current fragment, so any later code that reads
            // currentFragment sees null.
            activity.currentFragment = null;
            activity.askButton.setVisibility(View.GONE);
        } else if (fragment instanceof RechargeDcFragment) {
            activity.currentTabType = 1;
            activity.currentFragment = activity.dcFragment;
            activity.askButton.setVisibility(View.GONE);
        } else if (fragment instanceof GoodsFragment) {
            activity.currentTabType = 2;
            activity.currentFragment = activity.goodsFragment;
            activity.askButton.setVisibility(View.VISIBLE);
        } else if (fragment instanceof CoinFragment) {
            activity.currentTabType = 3;
            activity.currentFragment = activity.coinFragment;
            activity.askButton.setVisibility(View.GONE);
        } else if (fragment instanceof EquipmentFragment) {
            activity.currentTabType = 4;
            activity.currentFragment = activity.equipmentFragment;
            activity.askButton.setVisibility(View.GONE);
        } else if (fragment instanceof GiftPackageFragment) {
            activity.currentTabType = 0;
            activity.currentFragment = null;
            activity.askButton.setVisibility(View.GONE);
        } else {
            activity.currentFragment = null;
            activity.askButton.setVisibility(View.GONE);
        }
        // Runs for every branch, so swiping away from a page with an open keyboard always closes
        // it.
        KeyboardUtil.hideKeyboard(activity);
    }

    /**
     * Scroll progress and scroll state changes are ignored; only the final selection matters.
     */
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    public void onPageScrollStateChanged(int arg0) {
    }
}
