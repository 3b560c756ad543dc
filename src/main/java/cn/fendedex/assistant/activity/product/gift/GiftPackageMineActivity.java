/*
 * Screen showing the user's gifts as two tab pages, the waiting-reminder list first and the taken
 * list second, in a ViewPager tied to a PagerSlidingTabStrip. The pager adapter receives the
 * fragments in that order. The back button finishes the activity.
 */
package cn.fendedex.assistant.activity.product.gift;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.BaseActivity;
import cn.fendedex.assistant.activity.product.gift.adapter.GiftPackagePagerAdapter;
import cn.fendedex.assistant.widget.PagerSlidingTabStrip;

import java.util.ArrayList;

public class GiftPackageMineActivity extends BaseActivity implements View.OnClickListener {

	private TextView titleText;
	private ImageButton backButton;
	private ArrayList<Fragment> fragments;
	private PagerSlidingTabStrip tabStrip;
	private GiftPackagePagerAdapter pagerAdapter;
	private ViewPager viewPager;
	private GiftPackageWaitFragment waitFragment;
	private GiftPackageTakenFragment takenFragment;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gift_package_mine);
		titleText = (TextView) findViewById(R.id.activity_title);
		titleText.setText("我的礼包");
		backButton = (ImageButton) findViewById(R.id.activity_back_btn);
		backButton.setOnClickListener(this);
		fragments = new ArrayList<>();
		waitFragment = new GiftPackageWaitFragment();
		fragments.add(waitFragment);
		takenFragment = new GiftPackageTakenFragment();
		fragments.add(takenFragment);
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
		pagerAdapter = new GiftPackagePagerAdapter(getSupportFragmentManager(), fragments);
		// With two pages the limit is 1, so both fragments stay alive while the other tab is
		// shown. Each fragment then refreshes on becoming visible instead of rebuilding its view.
		viewPager.setOffscreenPageLimit(fragments.size() - 1);
		viewPager.setAdapter(pagerAdapter);
		tabStrip.setViewPager(viewPager);
	}



	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activity_back_btn:
			finish();
			break;

		default:
			break;
		}
	}

}
