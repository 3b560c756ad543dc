/*
 * Feeds a fixed list of order list fragments to a view pager, one page per entry, with each tab
 * titled by its page's getTitle.
 */
package cn.fendedex.assistant.activity.order.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class OrderListPagerAdapter extends FragmentPagerAdapter {

    private ArrayList<OrderListFragment> fragments;

    public OrderListPagerAdapter(FragmentManager fm, ArrayList<OrderListFragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A null list or a null entry gives an empty title. An index outside the list still throws
        // from get.
        return fragments != null && fragments.get(position) != null ? ((BaseOrderFragment)fragments.get
                (position)).getTitle() : "";
    }

    @Override
    public Fragment getItem(int pos) {
        return fragments != null ? fragments.get(pos) : null;
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages, so the pager never asks getItem for a page from it.
        return fragments != null ? fragments.size() : 0;
    }

}
