/*
 * Builds one OrderSoldListFragment per entry of STATUSES, in that order, hands them to a ViewPager
 * with a tab strip, and opens the tab whose status equals the order_status_type extra.
 */
package cn.fendedex.assistant.activity.order;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.activity.BaseActivity;
import cn.fendedex.assistant.activity.order.fragment.OrderSoldListFragment;
import cn.fendedex.assistant.activity.order.fragment.OrderSoldListPagerAdapter;
import cn.fendedex.assistant.widget.PagerSlidingTabStrip;

import java.util.ArrayList;

/**
 * 卖出的订单: 待发货, 仲裁中, 交易成功, 已取消, 全部
 */
public class OrderSoldActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Tab order follows this array; -9999 is also the default of the extra, so a missing extra
	 * matches the last tab.
	 */
	private static final int[] STATUSES = { 2, 5, 6, 8, -9999 };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myorder_sold);
		setTitle(getString(R.string.maichudedingdan));
		findViewById(R.id.activity_back_btn).setOnClickListener(this);

		ArrayList<OrderSoldListFragment> fragments = new ArrayList<OrderSoldListFragment>();
		// 没有或不认识的 order_status_type 打开最后一页(全部)
		int orderStatusType = getIntent().getIntExtra("order_status_type", -9999);
		int current = STATUSES.length - 1;
		for (int i = 0; i < STATUSES.length; i++) {
			OrderSoldListFragment fragment = OrderSoldListFragment.newInstance();
			fragment.setOrderStatus(STATUSES[i]);
			fragments.add(fragment);
			// Example: extra 6 matches index 2, the third tab; extra 3 matches nothing and current
			// stays 4.
			if (STATUSES[i] == orderStatusType) {
				current = i;
			}
		}
		ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
		// A limit of size minus one (4 here) keeps every tab's fragment alive when switching.
		viewPager.setOffscreenPageLimit(fragments.size() - 1);
		viewPager.setAdapter(new OrderSoldListPagerAdapter(getSupportFragmentManager(), fragments));
		((PagerSlidingTabStrip) findViewById(R.id.tabs)).setViewPager(viewPager);
		viewPager.setCurrentItem(current);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.activity_back_btn) {
			finish();
		}
	}
}
