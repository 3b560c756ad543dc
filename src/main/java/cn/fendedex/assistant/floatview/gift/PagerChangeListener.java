/*
 * Pager callback that keeps the tab colours and the adapter's selected index in step with the
 * visible page. It also starts the first personal gift load when page 1 is shown for the first
 * time.
 */
package cn.fendedex.assistant.floatview.gift;

import android.support.v4.view.ViewPager;

import cn.fendedex.assistant.R;

class PagerChangeListener implements ViewPager.OnPageChangeListener{
    final GiftListDialog owner;
    PagerChangeListener(GiftListDialog owner){
        this.owner=owner;
    }
    @Override
    public void onPageScrolled(int i, float v, int i2) {

    }

    @Override
    public void onPageSelected(int index) {
        // 从右滑向左， index 自增；从左滑向右， index 自减。index无负数
        int pageViewIndex = index % owner.pageViews.size();
        owner.pagerAdapter.setSelectedIndex(pageViewIndex);
        if (pageViewIndex == 0) {
            owner.waitTab.setBackgroundResource(R.color.gray_normal);
            owner.hasGetTab.setBackgroundResource(R.color.black);
        } else if (pageViewIndex == 1) {
            owner.waitTab.setBackgroundResource(R.color.black);
            owner.hasGetTab.setBackgroundResource(R.color.gray_normal);
        }

        // 第二页首次显示时加载个人礼包
        if (pageViewIndex == 1 && owner.firstLoad) {
            // The flag is cleared before loading, so later visits to page 1 do not fetch again
            // through this path.
            owner.firstLoad = false;
            owner.showProgress("正在加载数据");

            owner.loadBeans(owner.lastBeanId);
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }
}
