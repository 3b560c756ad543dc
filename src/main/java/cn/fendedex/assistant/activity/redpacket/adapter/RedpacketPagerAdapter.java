/*
 * Feeds a fixed list of tab fragments to a view pager and takes each tab's title from the fragment
 * itself. getPageTitle casts every entry to BaseRedpacketFragment to call getTitle.
 */
package cn.fendedex.assistant.activity.redpacket.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import cn.fendedex.assistant.activity.redpacket.fragment.BaseRedpacketFragment;

import java.util.ArrayList;

public class RedpacketPagerAdapter extends FragmentPagerAdapter {

    private ArrayList<Fragment> fragments;

    public RedpacketPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A missing list or a null slot yields an empty title rather than an error.
        if (fragments == null || fragments.get(position) == null)
            return "";
        return ((BaseRedpacketFragment) fragments.get(position)).getTitle();
    }

    @Override
    public Fragment getItem(int i) {
        // A null list gives no fragment, and getCount reports zero pages for it.
        return fragments != null ? fragments.get(i) : null;
    }

    @Override
    public int getCount() {
        return fragments != null ? fragments.size() : 0;
    }
}
