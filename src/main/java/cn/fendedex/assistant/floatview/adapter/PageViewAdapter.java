/*
 * Pager adapter over a fixed list of page views that attaches itself to the given ViewPager as
 * soon as it is built. It also records which page is selected, whether that page was set through
 * code or by a swipe.
 */
package cn.fendedex.assistant.floatview.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 把一组固定的页面视图交给 ViewPager, 建立时即设为它的适配器.
 */
public class PageViewAdapter extends PagerAdapter {
    private List<View> pages;
    private ViewPager pager;
    /** 当前显示的页 */
    private int selectedIndex;

    public PageViewAdapter(List<View> pages, ViewPager pager) {
        this.pages = pages;
        this.pager = pager;
        // Setting the adapter here calls getCount at once, so the pages list must already be
        // filled when the constructor runs.
        pager.setAdapter(this);
    }

    /** 翻到第 page 页 */
    public void setCurrentPage(int page) {
        selectedIndex = page;
        // setCurrentPage moves the pager as well, while setSelectedIndex only records an index the
        // pager already shows.
        pager.setCurrentItem(page);
    }

    /** 页面被滑到时记下 */
    public void setSelectedIndex(int index) {
        selectedIndex = index;
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Each position always adds the same view object, so a page has to be destroyed before the
        // pager can add it again.
        container.addView(pages.get(position));
        return pages.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
