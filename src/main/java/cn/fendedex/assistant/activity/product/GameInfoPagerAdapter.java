/*
 * Pager adapter that serves the activity's fragment list by position and takes each tab title from
 * that fragment's getTitle. It keeps the list object it was given, and getCount and getItem read
 * that list on every call.
 */
package cn.fendedex.assistant.activity.product;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * 游戏产品tab适配器
 */
public class GameInfoPagerAdapter extends FragmentPagerAdapter {
    private ArrayList<Fragment> fragments;

    /**
     * 构造函数
     */
    public GameInfoPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    public String getFragmentTitle(int position) {
        // Every element must be a BaseProductFragment or the cast throws; a null list or a null
        // element gives an empty title.
        return (fragments != null && fragments.get(position) != null) ? ((BaseProductFragment) fragments
                .get(position)).getTitle() : "";
    }

    @Override
    public Fragment getItem(int position) {
        return fragments != null ? fragments.get(position) : null;
    }

    @Override
    public int getCount() {
        return fragments != null ? fragments.size() : 0;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return getFragmentTitle(position);
    }
}
