/*
 * Pager adapter over the view list held by ViewPagerHelper. With more than two views it reports
 * Integer.MAX_VALUE pages and maps each position onto the list by remainder. Otherwise it shows
 * the views once, without wrapping.
 */
package cn.fendedex.assistant.floatview.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * 循环翻页的适配器: 三页及以上时页数取得很大, 第 i 页显示 views[i % 页面数]; 两页以下不循环.
 */
public class InfinitePagerAdapter extends PagerAdapter {
    private final ViewPagerHelper helper;

    public InfinitePagerAdapter(ViewPagerHelper helper) {
        this.helper = helper;
    }

    private boolean isCircle() {
        // With three or more views, a page and its two neighbours always map to different views,
        // so one view never has to sit in two places at once.
        return helper.views.size() > 2;
    }

    @Override
    public int getCount() {
        return isCircle() ? Integer.MAX_VALUE : helper.views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Example with 3 views: positions 6, 7 and 8 map to views 0, 1 and 2.
        View view = helper.views.get(position % helper.views.size());
        // 循环时同一视图可能仍挂在别的位置上, 先取下
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
