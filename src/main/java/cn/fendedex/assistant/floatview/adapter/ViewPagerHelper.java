/*
 * Holds a list of page views, an InfinitePagerAdapter built over this helper, and optionally a
 * ViewPager, and tracks the current and previous logical indexes. moveTo updates those indexes and
 * steps the pager with single-item setCurrentItem calls, chosen by the index difference and the
 * view count. resetPosition jumps to a starting item. The one-argument constructor leaves
 * viewPager null, so moveTo and resetPosition need the two-argument form or a viewPager assigned
 * later.
 */
package cn.fendedex.assistant.floatview.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.ArrayList;

public class ViewPagerHelper {
    public ArrayList<View> views;
    public PagerAdapter adapter;
    public ViewPager viewPager;
    public int currentIndex = 0;
    public int previousIndex = 1;

    public ViewPagerHelper(ArrayList<View> views) {
        this.views = views;
        initAdapter();
    }

    public ViewPagerHelper(ArrayList<View> viewList, ViewPager viewPager) {
        this.views = viewList;
        this.viewPager = viewPager;
        initAdapter();
        this.viewPager.setAdapter(adapter);
    }

    public void setCurrentIndex(int currentIndex) {
        // Records the index without moving the pager.
        previousIndex = this.currentIndex;
        this.currentIndex = currentIndex;
    }

    public void moveTo(int currentIndex) {
        this.previousIndex = this.currentIndex;
        this.currentIndex = currentIndex;

        // Signed logical distance; for example, going from index 1 to 3 gives a step of 2.
        int step = this.currentIndex - previousIndex;
        // With more than four views, the pager moves one item per unit of step, backward when the
        // step is negative.
        if (this.views.size() > 4) {
            if (step < 0) {
                step = -step;
                for (int i = 0; i < step; i++) {
                    viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
                }
            } else {
                for (int i = 0; i < step; i++) {
                    viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                }
            }
            return;
        } else if (this.views.size() == 4 && step == 2) {
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
            return;
        } else if (this.views.size() == 4 && step == -2) {
            viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
            viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
            return;
        }
        // Remaining cases: a step of 1, or any step below -1, moves forward one item; a step of 0
        // stays put; a step of -1, or any step above 1, moves back one. Example: with three views,
        // going from 0 to 2 gives step 2 and moves back one.
        if (step <= 1 && step != -1) {
            if (step < -1 || step == 1) {
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
            }
        } else {
            viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
        }
    }

    public void resetPosition(boolean isCircle) {
        // Two views always start at item 0, whatever isCircle is.
        if (views.size() == 2) {
            viewPager.setCurrentItem(0);
            return;
        }
        if (isCircle) {
            // Circular mode starts at views.size() times 20, for example item 100 for five views.
            viewPager.setCurrentItem(views.size() * 20);
            return;
        }
        viewPager.setCurrentItem(0);
    }

    private void initAdapter() {
        adapter = new InfinitePagerAdapter(this);
    }
}
