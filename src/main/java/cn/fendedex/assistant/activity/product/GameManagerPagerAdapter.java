/*
 * Pager adapter for the goods-management tabs. Fragments come from the given list by position,
 * while titles are fixed string resources chosen by position alone, without asking the fragment.
 */
package cn.fendedex.assistant.activity.product;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.publish.manager.GoodsSoldFragment;
import cn.fendedex.assistant.common.FendedexApplication;

import java.util.ArrayList;

/**
 * 商品管理tab适配器
 */
public class GameManagerPagerAdapter extends FragmentPagerAdapter {
    /**
     * Positions 0 to 4 map to on sale, sold, off shelf, reviewing and all goods, so the list must
     * use the same order for the titles to match.
     */
    private static final int ON_SALE_TAB = 0;
    private static final int SOLD_TAB = 1;
    private static final int OFF_SHELF_TAB = 2;
    private static final int REVIEWING_TAB = 3;
    private static final int ALL_TAB = 4;
    private ArrayList<GoodsSoldFragment> goodsFragments;

    public GameManagerPagerAdapter(FragmentManager fm, ArrayList<GoodsSoldFragment> goodsFragments) {
        super(fm);
        this.goodsFragments = goodsFragments;
    }

    @Override
    public Fragment getItem(int position) {
        return goodsFragments != null ? (GoodsSoldFragment) goodsFragments.get(position) : null;
    }

    @Override
    public int getCount() {
        return goodsFragments != null ? goodsFragments.size() : 0;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        String result = "";
        // A null list or null element gives an empty title, as does a position above 4 because no
        // case matches; a position past the end of the list throws from get.
        if (goodsFragments != null && goodsFragments.get(position) != null) {
            switch (position) {
                case ON_SALE_TAB:
                    // Strings are read through the application instance, so the adapter needs no
                    // context of its own.
                    result = FendedexApplication.getInstance().getString(R.string.zaishouzhong);
                    break;
                case SOLD_TAB:
                    result = FendedexApplication.getInstance().getString(R.string.yishouchu);
                    break;
                case OFF_SHELF_TAB:
                    result = FendedexApplication.getInstance().getString(R.string.yixiajia);
                    break;
                case REVIEWING_TAB:
                    result = FendedexApplication.getInstance().getString(R.string.shenhezhong);
                    break;
                case ALL_TAB:
                    result = FendedexApplication.getInstance().getString(R.string.quanbushangpin);
                    break;
            }
        }
        return result;
    }
}
