/*
 * Supplies a pager with a fixed list of fragments, one per page, and takes each page's title from
 * its fragment. A null list gives no pages. getPageTitle casts each non-null fragment to
 * BaseGiftPackageFragment, so every entry must be of that type.
 */
package cn.fendedex.assistant.activity.product.gift.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import cn.fendedex.assistant.activity.product.gift.BaseGiftPackageFragment;

import java.util.ArrayList;

public class GiftPackagePagerAdapter extends FragmentPagerAdapter{
	private ArrayList<Fragment> fragments;
	
	public GiftPackagePagerAdapter(FragmentManager fm,ArrayList<Fragment> fragments) {
		super(fm);
		this.fragments=fragments;
	}
	
	@Override
	public CharSequence getPageTitle(int position) {
		String title="";	
		if (fragments == null||fragments.get(position) == null){
			return "";
		}
		
		title=((BaseGiftPackageFragment) fragments.get(position)).getTitle();
		return title;
	}

	@Override
	public Fragment getItem(int position) {
		return fragments!=null?fragments.get(position):null;
	}

	@Override
	public int getCount() {
		return fragments!=null?fragments.size():0;
	}
}
