/*
 * Keeps the tab group in step with the pager by checking the tab whose id equals the selected page
 * index; scroll callbacks are ignored.
 */
package cn.fendedex.assistant.activity.buy;

import android.support.v4.view.ViewPager;

class EquipPageChangeListener implements ViewPager.OnPageChangeListener {
    final EquipDetailActivity activity;

    EquipPageChangeListener(EquipDetailActivity a) {
        activity = a;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        activity.tabGroup.check(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
